/*
 * Holds a pack as the backend delivers it: private fields with getters and no setters, so values
 * come only from deserialization, which sets fields by their names. identifier is an Integer here
 * but a String in StickerPack, and the animated flag is named animated here but
 * animatedStickerPack there. Being Serializable lets it travel inside StickerPack.packApi in an
 * Intent extra.
 */
package com.DraveLio.memesmexicanos.entity;

import java.io.Serializable;
import java.util.List;

/** A sticker pack as the backend sends it; Gson fills it and Hawk stores it under "favorite". */
public class PackApi implements Serializable {
    /**
     * Boxed, so an identifier missing from the response stays null.
     */
    private Integer identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private String size;
    private String downloads;
    private String premium;
    private String trusted;
    private String created;
    private String user;
    private String userimage;
    private String userid;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    /**
     * The flag StickerTask needs; StickerDetailsActivity builds a PackApi from a JSON object with
     * only this property when a pack has none.
     */
    private String animated;
    private String telegram;
    private String signal;
    private String whatsapp;
    private String signalurl;
    private String telegramurl;
    /**
     * Stickers carry only thumbnail and image URLs, with no file name or emojis, unlike Sticker.
     */
    private List<StickerApi> stickers;

    public Integer getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getSize() {
        return size;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getPremium() {
        return premium;
    }

    public String getTrusted() {
        return trusted;
    }

    public String getCreated() {
        return created;
    }

    public String getUser() {
        return user;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUserid() {
        return userid;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getAnimated() {
        return animated;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getSignal() {
        return signal;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getSignalurl() {
        return signalurl;
    }

    public String getTelegramurl() {
        return telegramurl;
    }

    public List<StickerApi> getStickers() {
        return stickers;
    }
}
