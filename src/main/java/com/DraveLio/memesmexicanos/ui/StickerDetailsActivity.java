/*
 * Reads the pack from the intent, fills the header and a four-column grid of sticker thumbnails,
 * and wires add and share to StickerDetailsClickListener with kinds 1 and 2. Adding goes through
 * performAction, which resets the progress state and starts StickerTask kind 1; the static save
 * helpers write each downloaded file where StickerContentProvider looks for it. An AdMob
 * interstitial is loaded at start only when the stored ADMIN_INTERSTITIAL_TYPE is "ADMOB".
 * unlocked, canShowAd and waitingForAd hold the ad state between callbacks.
 */
package com.DraveLio.memesmexicanos.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.InterstitialLoadCallback;
import app.ui.callbacks.StickerDetailsClickListener;
import app.ui.callbacks.StickerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A pack's details ("stickerpack" extra): its stickers in a grid, "add" (premium rules in
 * StickerDetailsClickListener, then StickerTask downloads into <filesDir>/stickers/<pack id>/ and
 * sends ENABLE_STICKER_PACK) and "share".
 */
public class StickerDetailsActivity extends AppCompatActivity {
    /**
     * Static so the static save helpers can reach it; it is set in onCreate, so they need an
     * instance to have been created first.
     */
    private static File stickersDir;

    public Dialog downloadDialog;
    public StickerPack stickerPack;
    public StickerDetailsActivity currentActivity;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public Boolean waitingForAd = Boolean.FALSE;
    public boolean canShowAd = true;
    /** Set by a paid reward; makes a premium pack addable. */
    public boolean unlocked;
    public PackApi packInfo;
    /**
     * Reset to 0 by performAction before each download run.
     */
    public int downloadedCount;
    public ProgressBar progressBar;
    public View completedView, downloadingView;
    public boolean addToWhatsAppPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every onCreate from the app's private files directory.
        stickersDir = new File(getFilesDir(), "stickers");
        currentActivity = this;
        // The caller must put a StickerPack under "stickerpack"; with none, stickerPack is null
        // and reading packApi throws.
        stickerPack = (StickerPack) getIntent().getSerializableExtra("stickerpack");
        packInfo = stickerPack.packApi;
        if (packInfo == null) {
            // Slides build packs without packApi: StickerTask needs only the animated flag.
            JsonObject json = new JsonObject();
            // String.valueOf turns a null flag into "null", so animated is never null here; every
            // other PackApi field stays null.
            json.addProperty("animated", String.valueOf(stickerPack.animatedStickerPack));
            packInfo = new Gson().fromJson(json, PackApi.class);
        }
        setContentView(R.layout.activity_sticker_details);
        setTitle(stickerPack.name);
        ((TextView) findViewById(R.id.details_publisher)).setText(stickerPack.publisher);
        Glide.with(this).load(stickerPack.trayImageUrl).placeholder(R.drawable.sticker_placeholder)
                .into((ImageView) findViewById(R.id.details_tray));
        CategoryAdapter grid = new CategoryAdapter();
        grid.activity = this;
        grid.items = new ArrayList<String>();
        // A pack without a sticker list shows an empty grid instead of failing.
        if (stickerPack.stickers != null) {
            for (Sticker sticker : stickerPack.stickers) {
                grid.items.add(sticker.imageFileThum);
            }
        }
        RecyclerView recycler = findViewById(R.id.details_grid);
        // Four thumbnails per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(grid);
        progressBar = findViewById(R.id.details_progress);
        downloadingView = findViewById(R.id.details_downloading);
        completedView = findViewById(R.id.details_completed);
        findViewById(R.id.details_add).setOnClickListener(new StickerDetailsClickListener(this, 1));
        findViewById(R.id.details_share).setOnClickListener(new StickerDetailsClickListener(this, 2));
        // Ad settings live in the "status_app" preferences; any type other than "ADMOB", or none,
        // loads no interstitial.
        if ("ADMOB".equals(getSharedPreferences("status_app", MODE_PRIVATE).getString("ADMIN_INTERSTITIAL_TYPE", ""))) {
            loadInterstitialAd();
        }
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /** Downloads the tray, then every sticker, then hands the pack to WhatsApp (StickerTask). */
    public void performAction() {
        // Set before StickerTask starts, so the task sees the add as pending from its first step.
        addToWhatsAppPending = true;
        downloadedCount = 0;
        completedView.setVisibility(View.GONE);
        // Swaps the completed view for the downloading view before any file arrives.
        downloadingView.setVisibility(View.VISIBLE);
        new StickerTask(this, 1).execute();
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(this, getSharedPreferences("status_app", MODE_PRIVATE).getString("ADMIN_INTERSTITIAL_ADMOB_ID", ""),
                new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 1));
    }

    /** An interstitial just closed: canShowAd stays false until AdCooldownTask sets it again. */
    public void onInterstitialClosed() {
        canShowAd = false;
    }

    public void continueAfterInterstitial() {
        // The add flow resumes only once the interstitial has finished.
        performAction();
    }

    public static boolean isActivityRunning(Activity activity) {
        // Both checks are needed: a finishing activity is not yet destroyed, and either state
        // means the UI must not be touched.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Where a pack's file is saved: <filesDir>/stickers/<packId>/<file> (the provider serves it). */
    private static File stickerFile(String file, String packId) {
        File dir = new File(stickersDir, packId);
        // Creates stickers/ and the pack folder on first use; the result is ignored, so a failure
        // shows up as FileNotFoundException when the file is opened.
        dir.mkdirs();
        return new File(dir, file);
    }

    public static void saveAnimatedSticker(InputStream in, String file, String packId) throws IOException {
        // try-with-resources closes the output even when a write throws; the input stream is left
        // open for the caller.
        try (OutputStream out = new FileOutputStream(stickerFile(file, packId))) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes read, so the
            // last partial chunk is not padded.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** WhatsApp stickers are 512x512. */
    public static Bitmap formatStickerBitmap(Bitmap bitmap) {
        // Stretches to exactly 512x512 whatever the aspect ratio, with filtering; a 256x128 image
        // is scaled 2x across and 4x down.
        return Bitmap.createScaledBitmap(bitmap, 512, 512, true);
    }

    public static void saveStickerBitmap(Bitmap bitmap, String file, String packId) throws IOException {
        try (OutputStream out = new FileOutputStream(stickerFile(file, packId))) {
            // Stickers are written as lossy WebP at quality 90.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
        }
    }

    public static void saveTrayImage(Bitmap bitmap, String file, String packId) throws IOException {
        try (OutputStream out = new FileOutputStream(stickerFile(file, packId))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
