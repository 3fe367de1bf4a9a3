package com.DraveLio.memesmexicanos.entity;

/** A category; the view type picks the tile the adapter binds (1 square, 3 in the popular row). */
public class CategoryApi {
    /**
     * Boxed, so a category without an id stays null and unboxing it throws.
     */
    private Integer id;
    private String title;
    private String image;
    private Integer packs;
    /**
     * Defaults to 1; setViewType returns this so a list can be typed while it is built.
     */
    private int viewType = 1;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Integer getPacks() {
        return packs;
    }

    public int getViewType() {
        return viewType;
    }

    public CategoryApi setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }
}
