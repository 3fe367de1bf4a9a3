package com.DraveLio.memesmexicanos.entity;

import java.util.List;

/** The answer of the version and user checks: a code, a message and the admin settings. */
public class ApiResponse {
    /**
     * Boxed and unset by any setter: fields the JSON lacks stay null, so check before unboxing or
     * iterating.
     */
    private Integer code;
    private String message;
    private List<ApiValue> values;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ApiValue> getValues() {
        return values;
    }
}
