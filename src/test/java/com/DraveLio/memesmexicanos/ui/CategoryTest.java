/*
 * Drives the categories tab of HomeActivity and the CategoryActivity screen under Robolectric,
 * reusing HomeTest's helpers to set native-ad spacing, count adapter items, start a
 * pull-to-refresh and render rows as a kind string. Failures are produced by setting
 * ApiClient.baseUrl to HomeTest.DOWN, which refuses connections, and undone by pointing it back at
 * the server's address from AppTestBase, so the order of those switches around each click decides
 * which request fails. Preferences in "status_app" are committed before the activity under test is
 * built.
 */
package com.DraveLio.memesmexicanos.ui;

import static com.DraveLio.memesmexicanos.ui.HomeTest.adsEvery;
import static com.DraveLio.memesmexicanos.ui.HomeTest.count;
import static com.DraveLio.memesmexicanos.ui.HomeTest.pull;
import static com.DraveLio.memesmexicanos.ui.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.entity.CategoryApi;
import com.google.android.gms.ads.AdStandIn;

import app.packs.PackLoaderCallback;
import app.ui.adapter.CategoryAdapter;

import network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The categories tab and the category screen it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends AppTestBase {
    /**
     * Builds CategoryActivity through its full setup with the same "id" and "title" extras the
     * category tile is checked to send, so the returned screen is resumed and its first load has
     * begun.
     */
    static CategoryActivity open(int id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesTabTileOpensCategoryScreen() {
        // home() commits a native ad after every 3 packs and builds HomeActivity; child 1 of the
        // bottom navigation is the categories tab.
        HomeActivity home = HomeTest.home();
        ((ViewGroup) home.findViewById(R.id.home_navigation)).getChildAt(1).performClick();
        RecyclerView tiles = home.findViewById(R.id.card_recycler_view);
        // Four tiles must be in the adapter and more than one laid out, so position 1 has a view
        // to look up after it is rebound.
        waitFor(() -> count(tiles) == 4 && tiles.getChildCount() > 1);
        // A type other than 1 and 3 gets a square tile, bound like type 1.
        ((CategoryApi) ((CategoryAdapter) tiles.getAdapter()).items.get(1)).setViewType(2);
        // Only position 1 is notified, so that tile alone is rebound with view type 2 while its
        // name and id stay the same.
        tiles.getAdapter().notifyItemChanged(1);
        waitFor(() -> true);
        View memes = tiles.getLayoutManager().findViewByPosition(1);
        assertEquals("Memes", ((TextView) memes.findViewById(R.id.name)).getText().toString());
        memes.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it must be the one
        // started by this click.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Memes", intent.getStringExtra("title"));
    }

    @Test
    public void categoriesTabErrorRetryAndRefresh() {
        // The address refuses connections before HomeActivity is built, so the first categories
        // request fails and the error layout replaces the tile list.
        ApiClient.baseUrl = HomeTest.DOWN;
        HomeActivity home = HomeTest.home();
        ((ViewGroup) home.findViewById(R.id.home_navigation)).getChildAt(1).performClick();
        RecyclerView tiles = home.findViewById(R.id.card_recycler_view);
        View error = home.findViewById(R.id.content_layout);
        waitFor(error::isShown);
        assertFalse(tiles.isShown());
        // Pointing back at the server before the retry click lets the second request succeed with
        // the four tiles.
        ApiClient.baseUrl = server.baseUrl();
        home.findViewById(R.id.retry_button).performClick();
        waitFor(() -> tiles.isShown() && count(tiles) == 4);
        // pull calls the refresh listener directly; waiting for isRefreshing to turn false shows
        // the refresh completed, and the count stays 4.
        pull(tiles);
        waitFor(() -> !((SwipeRefreshLayout) tiles.getParent()).isRefreshing());
        assertEquals(4, count(tiles));
        // PackLoaderCallback's reload role asks for the categories again.
        ApiClient.baseUrl = HomeTest.DOWN;
        // The fragment tagged "tab1" is wrapped with kind 0; with the address down again, the
        // reload fails and brings the error layout back.
        new PackLoaderCallback(home.getSupportFragmentManager().findFragmentByTag("tab1"), 0).reload();
        waitFor(error::isShown);
    }

    @Test
    public void categoryScreenShowsPacksAndNativeAdRowRefreshesAndGoesUp() {
        // One native ad row after every 3 packs, and fillNextLoad before the screen is built so
        // the next ad load comes back filled.
        adsEvery(3).commit();
        AdStandIn.fillNextLoad();
        CategoryActivity category = open(2, "Memes");
        assertEquals("Memes", ((Toolbar) category.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // Category 2 has four packs; with an ad after the third that makes 5 entries, and all five
        // must be laid out before position 3 is read.
        waitFor(() -> count(list) == 5 && list.getChildCount() == 5);
        assertEquals("10 8 4 A 3", rows(list));
        ViewGroup ad = (ViewGroup) list.getLayoutManager().findViewByPosition(3);
        // The ad row's container only gets its one child once the ad is in, so its text is read
        // after waiting for that child.
        waitFor(() -> ad.getChildCount() == 1);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        pull(list);
        waitFor(() -> !category.swipeRefresh.isRefreshing());
        assertTrue(list.isShown());
        assertEquals("10 8 4 A 3", rows(list));
        // The toolbar's up item must finish the screen.
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
    }

    @Test
    public void categoryScreenLeavesOutReportedPacksShowsErrorEmptyAndBannerOnlyAfterConsent() {
        // Even with adsEvery(1), the expected rows "2 1" carry no A row, and the pack flagged by
        // user_reported_66 is left out of category 1.
        adsEvery(1).putString("SUBSCRIBED", "TRUE").putString("user_reported_66", "TRUE").putString("ADMIN_BANNER_TYPE", "ADMOB").commit();
        AdStandIn.fillNextLoad();
        ApiClient.baseUrl = HomeTest.DOWN;
        CategoryActivity category = open(1, "Animales");
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // The first load fails, so the empty layout shows in place of the list, and the banner's
        // minimum height stays 0 because consent_given is not yet set.
        waitFor(() -> category.findViewById(R.id.emptyLayout).isShown());
        assertFalse(list.isShown());
        assertEquals(0, category.adView.getMinimumHeight());
        ApiClient.baseUrl = server.baseUrl();
        category.findViewById(R.id.retryButton).performClick();
        waitFor(() -> list.isShown() && count(list) == 2);
        assertEquals("2 1", rows(list));
        // Category 99 yields no packs, so the empty image shows instead of the list and back
        // finishes the screen.
        CategoryActivity none = open(99, "Nada");
        waitFor(() -> none.findViewById(R.id.emptyImage).isShown());
        assertFalse(none.findViewById(R.id.recyclerView).isShown());
        none.onBackPressed();
        assertTrue(none.isFinishing());
        // consent_given lives in "app_preferences", not "status_app"; once it is true the next
        // screen's banner gets a non-zero minimum height.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit().putBoolean("consent_given", true).commit();
        CategoryActivity consented = open(3, "Frases");
        waitFor(() -> consented.adView.getMinimumHeight() > 0);
    }
}
