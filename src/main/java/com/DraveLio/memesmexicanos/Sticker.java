package com.DraveLio.memesmexicanos;

import java.io.Serializable;
import java.util.List;

/** One sticker of a pack: its thumbnail and image URLs, the file name it is saved under, and its emojis. */
public class Sticker implements Serializable {
    public String imageFileThum;
    public String imageFileUrl;
    /**
     * The provider lists and serves files by this name, so it must match the saved file.
     */
    public String imageFileName;
    /**
     * Must not be null: the provider joins it with commas.
     */
    public List<String> emojis;

    public Sticker(String imageFileThum, String imageFileUrl, String imageFileName, List<String> emojis) {
        this.imageFileThum = imageFileThum;
        this.imageFileUrl = imageFileUrl;
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
