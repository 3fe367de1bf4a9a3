package com.DraveLio.memesmexicanos.entity;

/** A slide of the home feed: type "1" opens its category, "2" its url, "3" its pack; the title is Base64 text. */
public class SlideApi {
    private String title;
    private String image;
    /**
     * Compared as text, "1", "2" or "3", never as a number; fields for the other types may be
     * null.
     */
    private String type;
    private PackApi pack;
    private CategoryApi category;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public PackApi getPack() {
        return pack;
    }

    public CategoryApi getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
