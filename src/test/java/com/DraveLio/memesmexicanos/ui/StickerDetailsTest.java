/*
 * Exercises the sticker pack details screen reached from a search result. It covers adding a pack
 * (download, store, hand off to WhatsApp), the premium pack's rewarded-ad gate, interstitial
 * pacing for free packs, sharing, and the content provider that serves stored packs. openPack goes
 * through SearchActivity, so details starts with the intent a real row click builds.
 * waitForWhatsApp polls for the request-code-200 intent that ends a successful add. Stored packs
 * are read back from Hawk under "whatsapp_sticker_packs". AdStandIn decides whether the next ad
 * load fills and whether the next show pays a reward.
 */
package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;
import com.google.android.gms.ads.AdStandIn;
import com.orhanobut.hawk.Hawk;

import java.io.FileNotFoundException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A pack row opens its details; add (premium gate, interstitial pacing), share, the sticker provider. */
@RunWith(RobolectricTestRunner.class)
public class StickerDetailsTest extends AppTestBase {
    /**
     * Base URI of the sticker provider; the tests append "metadata", "stickers/" and
     * "stickers_asset/" paths to it.
     */
    private static final String PROVIDER = "content://com.DraveLio.memesmexicanos.WASticker.provider.StickerContentProvider/";

    @Test
    public void addDownloadsThePackAndTheProviderServesIt() throws Exception {
        StickerDetailsActivity details = openPack("perritos");
        // The "perritos" pack lists three stickers, so the grid shows three items.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.details_grid)).getAdapter().getItemCount());
        details.findViewById(R.id.details_add).performClick();
        // The downloading view appears as soon as add is tapped, before any file has arrived.
        assertEquals(View.VISIBLE, details.downloadingView.getVisibility());

        // The ENABLE_STICKER_PACK intent is sent only after the tray image and every sticker are
        // downloaded.
        Intent whatsApp = waitForWhatsApp(details);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", whatsApp.getAction());
        assertEquals("1", whatsApp.getStringExtra("sticker_pack_id"));
        assertEquals("Perritos Chidos", whatsApp.getStringExtra("sticker_pack_name"));
        assertEquals(PROVIDER, "content://" + whatsApp.getStringExtra("sticker_pack_authority") + "/");
        assertEquals(100, details.progressBar.getProgress());
        assertEquals(View.VISIBLE, details.completedView.getVisibility());
        // The pack is saved through Hawk, which is where the provider finds the packs it serves.
        assertEquals("1", Hawk.<List<StickerPack>>get("whatsapp_sticker_packs").get(0).identifier);

        ContentResolver resolver = details.getContentResolver();
        // "metadata/1" returns a single row describing pack 1.
        try (Cursor pack = resolver.query(Uri.parse(PROVIDER + "metadata/1"), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            // Every column of WhatsApp's provider contract, read by name as WhatsApp reads it.
            String[] columns = {"sticker_pack_identifier", "1", "sticker_pack_name", "Perritos Chidos",
                    "sticker_pack_publisher", "DraveLio", "sticker_pack_icon", "t1.png", "android_play_store_link",
                    "https://play.google.com/store/apps/details?id=com.DraveLio.memesmexicanos", "ios_app_download_link", "",
                    "sticker_pack_publisher_email", "stickers@example.com", "sticker_pack_publisher_website",
                    "https://example.com", "sticker_pack_privacy_policy_website", "https://example.com/privacy",
                    "sticker_pack_license_agreement_website", "https://example.com/license", "image_data_version", "1",
                    "whatsapp_will_not_cache_stickers", "0"};
            // The array alternates column name and expected value. The name doubles as the
            // assertion message, so a failure shows which column differs.
            for (int i = 0; i < columns.length; i += 2) {
                assertEquals(columns[i], columns[i + 1], pack.getString(pack.getColumnIndexOrThrow(columns[i])));
            }
            // animated_sticker_pack is read as an int rather than a string, so it is checked on
            // its own.
            assertEquals(0, pack.getInt(pack.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        // One row per sticker of pack 1, in pack order, so the first row names s1.webp.
        try (Cursor stickers = resolver.query(Uri.parse(PROVIDER + "stickers/1"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("s1.webp", stickers.getString(stickers.getColumnIndex("sticker_file_name")));
        }
        // (Not closed: closing a descriptor needs --add-opens java.base/java.io under Java 17.)
        for (String file : new String[]{"t1.png", "s1.webp", "s3.webp"}) {
            // The tray icon and the stickers each open through the provider as a non-empty file.
            assertTrue(resolver.openFileDescriptor(Uri.parse(PROVIDER + "stickers_asset/1/" + file), "r").getStatSize() > 0);
        }
        // Only stored packs are served; adding again keeps one stored copy.
        try (Cursor none = resolver.query(Uri.parse(PROVIDER + "stickers/2"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // A file no saved pack lists is not served, nor one reached through "..".
        for (String file : new String[]{"2/s1.webp", "1/..%2F1%2Fs1.webp"}) {
            try {
                resolver.openFileDescriptor(Uri.parse(PROVIDER + "stickers_asset/" + file), "r");
                throw new AssertionError("served " + file);
            } catch (FileNotFoundException expected) {
            }
        }
        // Adding the same pack again must not store a second entry, so the full metadata listing
        // still has one row.
        details.findViewById(R.id.details_add).performClick();
        waitForWhatsApp(details);
        try (Cursor all = resolver.query(Uri.parse(PROVIDER + "metadata"), null, null, null, null)) {
            assertEquals(1, all.getCount());
        }
    }

    @Test
    public void aFailedTrayOrStickerEndsTheDownloadWithOneError() {
        StickerDetailsActivity details = openPack("perritos");
        // The original tray URL is kept so it can be restored for the second attempt.
        String tray = details.stickerPack.trayImageUrl;
        // A tray file the server lacks makes the download fail before any sticker; one error toast
        // shows and nothing is stored.
        details.stickerPack.trayImageUrl = tray.replace("t1.png", "none.png");
        details.findViewById(R.id.details_add).performClick();
        waitFor(() -> details.downloadingView.getVisibility() == View.GONE);
        assertEquals(details.getString(R.string.default_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(Hawk.get("whatsapp_sticker_packs"));

        // The tray loads, sticker 2 fails and sticker 3 still comes: the pack is not completed nor sent.
        details.stickerPack.trayImageUrl = tray;
        // Appending "x" breaks only the second sticker's URL.
        details.stickerPack.stickers.get(1).imageFileUrl += "x";
        details.findViewById(R.id.details_add).performClick();
        // Progress still reaches 100 because the third sticker downloads. Even so, the pack is
        // neither completed nor sent.
        waitFor(() -> details.progressBar.getProgress() == 100);
        waitFor(() -> true);
        assertEquals(View.GONE, details.downloadingView.getVisibility());
        // Two toasts in total, one per failed attempt, so the second attempt reports a single
        // error even though one of its stickers came through.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, details.completedView.getVisibility());
    }

    @Test
    public void premiumPackOffersTheRewardedAdAndUnlocksOnlyOnAReward() {
        // "gatos" is a premium pack, so add opens the download dialog instead of downloading.
        StickerDetailsActivity details = openPack("gatos");
        View add = details.findViewById(R.id.details_add);
        add.performClick();
        Dialog dialog = details.downloadDialog;
        assertTrue(dialog.isShowing());
        // The cancel button and, below, the back key each dismiss the dialog without unlocking.
        dialog.findViewById(R.id.cancel_download).performClick();
        assertFalse(dialog.isShowing());
        add.performClick();
        details.downloadDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(details.downloadDialog.isShowing());

        // No ad arranged: the reward area loads nothing. An ad that pays nothing closes the dialog, still locked.
        add.performClick();
        View reward = details.downloadDialog.findViewById(R.id.layout_reward_video);
        // No load was filled, so tapping the reward area loads nothing and the dialog stays open.
        reward.performClick();
        waitFor(() -> true);
        assertTrue(details.downloadDialog.isShowing());
        // A filled load with no reward: the ad shows and closes, the dialog closes and the pack
        // stays locked with no download.
        AdStandIn.fillNextLoad();
        reward.performClick();
        waitFor(() -> !details.downloadDialog.isShowing());
        assertFalse(details.isUnlocked());
        assertEquals(View.GONE, details.downloadingView.getVisibility());

        add.performClick();
        // A filled load that pays a reward unlocks the pack, and the add continues to the intent
        // for pack 2.
        AdStandIn.fillNextLoad();
        AdStandIn.rewardNextShow();
        details.downloadDialog.findViewById(R.id.layout_reward_video).performClick();
        assertEquals("2", waitForWhatsApp(details).getStringExtra("sticker_pack_id"));
        assertTrue(details.isUnlocked());
        assertFalse(details.downloadDialog.isShowing());
    }

    @Test
    public void freePacksFollowThePacingRuleAndShareTheStoreLink() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("status_app", 0);
        // ADMOB interstitials are turned on. ADMOB_INTERSTITIAL_COUNT_CLICKS then decides whether
        // an add must wait for an ad.
        prefs.edit().putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB").commit();
        // "liberated": acts at once, the count untouched.
        StickerDetailsActivity liberated = openPack("frases");
        liberated.findViewById(R.id.details_add).performClick();
        assertEquals(View.VISIBLE, liberated.downloadingView.getVisibility());
        // A liberated pack does not count its click, so the count is left at 1.
        assertEquals(1, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0));
        waitForWhatsApp(liberated);

        // A counted click with no ad: acts at once and resets the count.
        StickerDetailsActivity free = openPack("perritos");
        free.findViewById(R.id.details_add).performClick();
        assertEquals(View.VISIBLE, free.downloadingView.getVisibility());
        // A counted click with no loaded ad resets the count to 0 and acts at once.
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0));
        waitForWhatsApp(free);

        // A counted click with a loaded ad (filled after the search list's own load): the action waits until the ad closes.
        StickerDetailsActivity paced = openPack("memes");
        AdStandIn.fillNextLoad();
        // The details screen is told to load again, so this fill reaches its own interstitial.
        paced.loadInterstitialAd();
        waitFor(() -> paced.interstitialAd != null);
        paced.findViewById(R.id.details_add).performClick();
        // The downloading view stays hidden while the interstitial shows; the add runs only after
        // the ad closes.
        assertEquals(View.GONE, paced.downloadingView.getVisibility());
        assertEquals("3", waitForWhatsApp(paced).getStringExtra("sticker_pack_id"));
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0));
        // The shown ad is used up: the count is reset and the reference cleared.
        assertNull(paced.interstitialAd);
        // Three distinct packs were added across this test (frases, perritos, memes), so three are
        // stored.
        assertEquals(3, Hawk.<List<StickerPack>>get("whatsapp_sticker_packs").size());

        paced.findViewById(R.id.details_share).performClick();
        Intent chooser = shadowOf(paced).getNextStartedActivity();
        // Share starts a chooser wrapping the send intent, whose text holds the pack name, a blank
        // line and the store link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Memes Clasicos\n\nhttps://play.google.com/store/apps/details?id=com.DraveLio.memesmexicanos"));
    }

    /** Searches the query, taps the first result row, and starts the details screen that row asks for. */
    private static StickerDetailsActivity openPack(String query) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText(query);
        search.findViewById(R.id.search_button).performClick();
        // Waiting for the first row's view holder means the results have arrived and been laid
        // out.
        waitFor(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click only records the intent; details is built from it, as the search screen
        // asked.
        Intent open = shadowOf(search).getNextStartedActivity();
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class, open).setup().get();
        waitFor(() -> true);
        return details;
    }

    /** The intent started for result 200 (the started-activity record is shared, so others are skipped). */
    private static Intent waitForWhatsApp(StickerDetailsActivity details) {
        // A one-element array lets the polling lambda hand the matching intent back.
        Intent[] sent = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 200) sent[0] = next.intent;
            return sent[0] != null;
        });
        return sent[0];
    }
}
