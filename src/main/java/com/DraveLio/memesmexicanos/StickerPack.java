/*
 * Serializable so it can travel as an Intent extra and sit in Hawk's stored list, from which
 * StickerContentProvider reads it. Counts and flags are kept as strings, copied as given by the
 * long constructor. That constructor leaves stickers and packApi null; setStickers fills the list
 * afterwards. viewType starts at 1, a pack row, and setViewType returns this, so a row can be
 * built and typed in one expression.
 */
package com.DraveLio.memesmexicanos;

import com.DraveLio.memesmexicanos.entity.PackApi;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the pack lists and the pack handed to WhatsApp. Row types: 1 a pack, 2 the slides, 5 the
 * popular categories, 6 an AdMob native ad, 7 a MAX native ad. premium is "true" (locked until a
 * rewarded ad pays), "liberated" (free, no ad) or anything else (free, maybe an interstitial).
 */
public class StickerPack implements Serializable {
    public String identifier;
    public String name;
    public String publisher;
    /**
     * The file name the tray is saved and served under; trayImageUrl is where Glide loads it from.
     */
    public String trayImageFile;
    public String trayImageUrl;
    public String size;
    public String downloads;
    public String premium;
    public String trusted;
    public String created;
    public String user;
    public String userimage;
    public String userid;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    /**
     * Compared with "true" by the provider; any other value, null included, reports the pack as
     * not animated.
     */
    public String animatedStickerPack;
    public String telegram;
    public String signal;
    public String whatsapp;
    public String signalurl;
    public String telegramurl;
    /**
     * Each sticker's imageFileName is what the provider lists and openFile accepts for this pack.
     */
    public List<Sticker> stickers;
    /**
     * Null for packs built from slides; StickerDetailsActivity then builds a PackApi holding only
     * the animated flag.
     */
    public PackApi packApi;
    /**
     * Not set by either constructor, so every pack starts as a type 1 row until setViewType
     * changes it.
     */
    private int viewType = 1;

    public StickerPack() {
    }

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String trayImageUrl,
                       String size, String downloads, String premium, String trusted, String created, String user,
                       String userimage, String userid, String publisherEmail, String publisherWebsite,
                       String privacyPolicyWebsite, String licenseAgreementWebsite, String animatedStickerPack,
                       String telegram, String signal, String whatsapp, String signalurl, String telegramurl) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.trayImageUrl = trayImageUrl;
        this.size = size;
        this.downloads = downloads;
        this.premium = premium;
        this.trusted = trusted;
        this.created = created;
        this.user = user;
        this.userimage = userimage;
        this.userid = userid;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.animatedStickerPack = animatedStickerPack;
        this.telegram = telegram;
        this.signal = signal;
        this.whatsapp = whatsapp;
        this.signalurl = signalurl;
        this.telegramurl = telegramurl;
    }

    public StickerPack setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
