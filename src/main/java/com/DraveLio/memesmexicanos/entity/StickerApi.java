package com.DraveLio.memesmexicanos.entity;

import java.io.Serializable;

/** One sticker of a pack: the thumbnail and the full image, both URLs. */
public class StickerApi implements Serializable {
    /**
     * Either URL stays null when the JSON omits it.
     */
    private String imageFileThum;
    private String imageFile;

    public String getImageFileThum() {
        return imageFileThum;
    }

    public String getImageFile() {
        return imageFile;
    }
}
