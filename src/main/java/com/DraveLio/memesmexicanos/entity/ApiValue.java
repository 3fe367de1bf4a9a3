package com.DraveLio.memesmexicanos.entity;

/** A name/value pair of the admin settings, or the dialog title of an update notice. */
public class ApiValue {
    /**
     * Both stay null when the JSON omits them; compare names with equals.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
