/*
 * Checks the heart icon on a pack row, the favourites tab that lists hearted packs, and how pack
 * taps interact with the list's interstitial ad counter. Favourites are read back through Hawk
 * under the key "favorite" as a list of PackApi, while the heart's state is read from the drawable
 * resource id the icon was created from. Rows are found by scanning a RecyclerView's attached
 * children for the first StickerPackViewHolder, and started activities are drained one at a time
 * from the HomeActivity shadow, so each assertion sees only what the latest click started.
 */
package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.google.android.gms.ads.AdStandIn;
import com.orhanobut.hawk.Hawk;

import app.ui.adapter.FavoritesAdapter;
import app.ui.adapter.StickerPackViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The heart on a pack row and the favourites tab; a pack row's tap and the list's interstitial. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTestBase {
    @Test
    public void heartTogglesFavoriteAndTheTabListsIt() {
        // Built directly rather than through HomeTest.home(), so no native ad spacing is committed
        // first; the row used is whichever pack holder is attached first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.packs_list);
        waitFor(() -> firstPackRow(feed) != null);
        StickerPackViewHolder row = firstPackRow(feed);
        // The binding adapter position maps the holder back into the adapter's packs list, which
        // also holds slide, category and ad entries, to get its StickerPack.
        StickerPack pack = (StickerPack) ((FavoritesAdapter) feed.getAdapter()).packs.get(row.getBindingAdapterPosition());

        // Three clicks turn the heart on, off and on again, so the pack is a favourite when the
        // tab is opened.
        row.favoriteIcon.performClick();
        assertEquals(R.drawable.ic_favorite_on, shadowOf(row.favoriteIcon.getDrawable()).getCreatedFromResId());
        // The stored PackApi identifier is compared as text with the pack's String identifier.
        assertEquals(pack.identifier, String.valueOf(favorites().get(0).getIdentifier()));
        row.favoriteIcon.performClick();
        assertEquals(R.drawable.ic_favorite_off, shadowOf(row.favoriteIcon.getDrawable()).getCreatedFromResId());
        assertTrue(favorites().isEmpty());
        row.favoriteIcon.performClick();

        ViewGroup tabs = home.findViewById(R.id.home_navigation);
        // Child 2 of the bottom navigation is the favourites tab.
        tabs.getChildAt(2).performClick();
        RecyclerView list = home.findViewById(R.id.favorites_recycler_view);
        waitFor(() -> firstPackRow(list) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        StickerPackViewHolder favorite = firstPackRow(list);
        assertEquals(pack.name, favorite.name.getText().toString());
        assertEquals(R.drawable.ic_favorite_on, shadowOf(favorite.favoriteIcon.getDrawable()).getCreatedFromResId());

        // Clearing the heart inside the tab removes the row at once and empties the stored list.
        favorite.favoriteIcon.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(favorites().isEmpty());
        // After leaving the tab and coming back, the empty image is VISIBLE and the list GONE, not
        // merely empty.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyimage).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void everySecondPackTapShowsTheListInterstitialThenOpensThePack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("status_app", 0);
        // With ADMIN_INTERSTITIAL_CLICKS at 2, every second pack tap reaches the count;
        // fillNextLoad lets the adapter's first interstitial load be filled.
        prefs.edit().putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB").putInt("ADMIN_INTERSTITIAL_CLICKS", 2).commit();
        AdStandIn.fillNextLoad();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.packs_list);
        waitFor(() -> firstPackRow(feed) != null);
        FavoritesAdapter adapter = (FavoritesAdapter) feed.getAdapter();
        View row = firstPackRow(feed).itemView;
        // The first tap opens StickerDetailsActivity directly, and by then the adapter holds a
        // loaded interstitialAd.
        row.performClick();
        assertEquals(StickerDetailsActivity.class.getName(), opened(home));
        assertNotNull(adapter.interstitialAd);
        // The second tap shows the ad and restarts the count; the pack opens when the ad is dismissed.
        row.performClick();
        assertNull(opened(home));
        // ADMOB_INTERSTITIAL_COUNT_CLICKS is back to 0 after the ad shows; the default of -1 makes
        // a missing key fail the check.
        assertEquals(0, prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", -1));
        // interstitialAd becomes null once the shown ad is dismissed, and only then is the pack's
        // screen started.
        waitFor(() -> adapter.interstitialAd == null);
        assertEquals(StickerDetailsActivity.class.getName(), opened(home));
        // No ad left: the taps, the one that reaches the count again too, open the pack at once.
        for (int tap = 3; tap <= 4; tap++) {
            row.performClick();
            assertEquals(StickerDetailsActivity.class.getName(), opened(home));
        }
    }

    private static String opened(HomeActivity home) {
        // Returns null when nothing was started; since each call removes the intent it returns, a
        // null right after a tap means that tap started nothing.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<PackApi> favorites() {
        // Hawk returns the given empty list when the key is absent, so isEmpty holds both for an
        // emptied list and a never-written one.
        return Hawk.get("favorite", new ArrayList<>());
    }

    private static StickerPackViewHolder firstPackRow(RecyclerView list) {
        // Only attached children are scanned, so a list not yet laid out gives null and callers
        // keep waiting.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof StickerPackViewHolder) return (StickerPackViewHolder) holder;
        }
        return null;
    }
}
