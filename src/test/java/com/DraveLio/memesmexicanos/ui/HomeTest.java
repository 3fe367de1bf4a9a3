/*
 * Drives HomeActivity's tabs, its feed and its paged pack list under Robolectric at a 300dp screen
 * height, and holds helpers that CategoryTest reuses. The adapters hold slide, category, native ad
 * and pack entries alike as StickerPack objects told apart by view type; rows turns them into a
 * string of letters and ids, and ids drops the letters and sorts the ids so page content can be
 * compared regardless of order. Errors come from setting ApiClient.baseUrl to DOWN and end by
 * pointing it back at the server, and pull starts a refresh by calling SwipeRefreshLayout's
 * private listener through reflection.
 */
package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.packs.PackListFragment;
import app.packs.PacksFragment;
import app.ui.adapter.FavoritesAdapter;
import app.util.MultiHolder;

import network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** HomeActivity, its feed, slides and paged pack list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h300dp")
public class HomeTest extends AppTestBase {
    /** A backend address that refuses connections. */
    static final String DOWN = "http://127.0.0.1:1/api/";

    /**
     * Mode 0 is MODE_PRIVATE; "status_app" is where the ad settings and reported flags read by
     * these screens are kept.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("status_app", 0);
    }

    /** Native ads on: an ADMOB row after every n packs. */
    static SharedPreferences.Editor adsEvery(int n) {
        // Returns the editor uncommitted so callers can add keys before committing; the spacing is
        // stored as text, so n = 3 becomes "3".
        return prefs().edit().putString("ADMIN_NATIVE_TYPE", "ADMOB").putString("ADMIN_NATIVE_LINES", "" + n);
    }

    /** Native ads after every 3 packs, then the home screen. */
    static HomeActivity home() {
        // commit writes the values synchronously, before the activity is built.
        adsEvery(3).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Rows by kind: S slides, C categories, A native ad, else the pack id ("!" when its stickers or emojis are not its own). */
    static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (Object o : ((FavoritesAdapter) list.getAdapter()).packs) {
            StickerPack p = (StickerPack) o;
            int t = p.getViewType();
            // own is only checked for view types below 2 or above 7, the pack rows: the pack must
            // keep its packApi's identifier, have as many stickers as packApi, and a first sticker
            // whose emojis list is exactly one empty string. Types 2 to 7 count as own, so a
            // matching pack with id "10" prints 10, a mismatch prints !, and type 6 prints A.
            boolean own = t > 7 || t < 2 ? p.packApi.getIdentifier().toString().equals(p.identifier)
                    && p.stickers.size() == p.packApi.getStickers().size() && p.stickers.get(0).emojis.equals(List.of("")) : true;
            s.append(t == 2 ? "S" : t == 5 ? "C" : t == 6 ? "A" : own ? p.identifier : "!").append(' ');
        }
        // trim drops the space appended after the last entry.
        return s.toString().trim();
    }

    /** Pack ids of the rows, sorted as text. */
    static String ids(String rows) {
        // Each S, C or A is removed with its following space before splitting, so "S C 10 7 A 8"
        // gives "10 7 8"; sorting as text then puts 10 before 7, giving "10,7,8".
        String[] r = rows.replaceAll("[SCA] ?", "").split(" ");
        Arrays.sort(r);
        return String.join(",", r);
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Pull-to-refresh: what SwipeRefreshLayout calls once the user's pull ends (its animation does not run here). */
    static void pull(View list) {
        try {
            // The list's parent must be the SwipeRefreshLayout whose private mListener is read; if
            // that field is missing the lookup fails as an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeTabsSwitchAndBarHidesOnScrollDown() {
        HomeActivity home = home();
        ViewGroup nav = home.findViewById(R.id.home_navigation);
        RecyclerView feed = home.findViewById(R.id.packs_list);
        RecyclerView categories = home.findViewById(R.id.card_recycler_view);
        assertTrue(feed.isShown());
        assertFalse(categories.isShown());
        // Child 1 of the bottom navigation swaps the feed for the categories list.
        nav.getChildAt(1).performClick();
        assertTrue(categories.isShown());
        assertFalse(feed.isShown());
        categories.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        categories.dispatchNestedPreScroll(0, 30, new int[2], null);
        // A 30px downward nested pre-scroll must slide the bar out by its full height; requiring a
        // non-zero height keeps a bar of height 0 from passing trivially.
        waitFor(() -> nav.getTranslationY() == nav.getHeight() && nav.getHeight() > 0);
        categories.dispatchNestedPreScroll(0, -30, new int[2], null);
        // Scrolling back up by 30px brings the bar back to 0.
        waitFor(() -> nav.getTranslationY() == 0);
        // The search and settings items each start one activity, taken off the queue right after
        // its click.
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedShowsSlidesCategoriesPacksAdRowsAndNextPages() {
        RecyclerView feed = home().findViewById(R.id.packs_list);
        // The first page gives 7 entries: the slides row, the categories row, four packs and one
        // ad after the third pack.
        waitFor(() -> count(feed) == 7);
        String first = rows(feed);
        assertEquals("S C p p p A p", first.replaceAll("\\d+", "p"));
        assertEquals("10,7,8,9", ids(first));
        // Position 1 is the categories row, itself a RecyclerView with three entries.
        RecyclerView strip = (RecyclerView) feed.getLayoutManager().findViewByPosition(1);
        assertEquals(3, count(strip));
        // Each 10000px scroll reaches the end and loads a page: 7 → 12 adds four packs and an ad,
        // and 12 → 15 adds the last two packs with an ad after the ninth pack overall, so the ad
        // spacing counts packs across pages.
        feed.scrollBy(0, 10000);
        waitFor(() -> count(feed) == 12);
        feed.scrollBy(0, 10000);
        waitFor(() -> count(feed) == 15);
        assertEquals("S C p p p A p p p A p p p A p", rows(feed).replaceAll("\\d+", "p"));
        assertEquals("1,10,2,3,4,5,6,7,8,9", ids(rows(feed)));
    }

    /** Pages that end on an unfilled (0 px) ad row, and a first page that fits the screen, still lead to the next. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void bothListsReachEveryPageAndStopWithAdsEveryTwo() {
        adsEvery(2).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup nav = home.findViewById(R.id.home_navigation);
        // Child 3 is the pack list tab; on this screen size it starts with 12 entries, eight packs
        // and four ads, because a first page that fits leads to the next.
        nav.getChildAt(3).performClick();
        RecyclerView list = home.findViewById(R.id.list_recycler);
        waitFor(() -> count(list) == 12);
        for (RecyclerView rv : new RecyclerView[] {list, home.findViewById(R.id.packs_list)}) {
            nav.getChildAt(rv == list ? 3 : 0).performClick();
            // 15 is ten packs plus five ads, one after every second pack, so the list ends on an
            // ad row; the feed adds its slides and categories rows for 17.
            int all = rv == list ? 15 : 17;
            waitFor(() -> {
                // The condition scrolls on each check, so every newly loaded page is followed by
                // another scroll until all entries are in.
                rv.scrollBy(0, 10000);
                return count(rv) == all;
            });
            assertEquals("1,10,2,3,4,5,6,7,8,9", ids(rows(rv)));
            waitFor(() -> !home.findViewById(rv == list ? R.id.list_progress : R.id.packs_loading).isShown());
            // Reaching the end again after the last page must leave the loading indicator hidden.
            rv.scrollBy(0, -100);
            rv.scrollBy(0, 10000);
            assertFalse(home.findViewById(rv == list ? R.id.list_progress : R.id.packs_loading).isShown());
        }
    }

    @Test
    public void feedRefreshRestartsAtPageZeroAndShowsErrorRetryAndEmptyPage() {
        HomeActivity home = home();
        RecyclerView feed = home.findViewById(R.id.packs_list);
        waitFor(() -> count(feed) == 7);
        feed.scrollBy(0, 10000);
        waitFor(() -> count(feed) == 12);
        // Each row is notified once, where it lands: the slides header at 0 after the reset, ad rows
        // in the page's range.
        int[] notified = {12};
        // notified starts at the current 12 entries and follows the adapter's size through insert
        // and remove notices; an insert starting beyond that size sets it to -1000 so the check
        // below fails. Traced: the reset removes 12 to reach 0, the first page inserts 7 at 0 for
        // 7, the next inserts 5 at 7 for 12.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int n) {
                notified[0] = start <= notified[0] ? notified[0] + n : -1000;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                notified[0] -= n;
            }
        });
        // The refresh restarts at page 0, so 12 entries become 7 with the first page's ids again.
        pull(feed);
        waitFor(() -> count(feed) == 7);
        assertEquals("10,7,8,9", ids(rows(feed)));
        RecyclerView strip = (RecyclerView) feed.getLayoutManager().findViewByPosition(1);
        assertEquals(3, count(strip));
        feed.scrollBy(0, 10000);
        waitFor(() -> count(feed) == 12);
        assertEquals(12, notified[0]);
        assertEquals("10,3,4,5,6,7,8,9", ids(rows(feed)));
        ApiClient.baseUrl = DOWN;
        View loading = home.findViewById(R.id.packs_loading);
        // With the backend down, reaching the end shows packs_loading at once; the failed page
        // request hides it and the 12 entries already shown stay.
        feed.scrollBy(0, 10000);
        assertTrue(loading.isShown());
        waitFor(() -> !loading.isShown());
        assertEquals(12, count(feed));
        // A refresh that fails replaces the feed with packs_error, and clicking that view retries.
        pull(feed);
        View error = home.findViewById(R.id.packs_error);
        waitFor(error::isShown);
        assertFalse(feed.isShown());
        ApiClient.baseUrl = server.baseUrl();
        error.performClick();
        waitFor(() -> feed.isShown() && count(feed) == 7);
        assertFalse(error.isShown());
        PacksFragment fragment = (PacksFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        // Page 9 lies past the data: pageIndex still moves on to 10, the feed keeps its 7 entries
        // and no error shows.
        fragment.pageIndex = 9;
        fragment.loadPacks();
        waitFor(() -> fragment.pageIndex == 10);
        assertEquals(7, count(feed));
        assertFalse(error.isShown());
        // MultiHolder's PagedFragment role (kind 1) restarts the feed at page 0 too.
        new MultiHolder(fragment, 1).reload();
        // After the reload pageIndex is 1, the page to ask for next, and the feed is back to its
        // first 7 entries.
        waitFor(() -> fragment.pageIndex == 1 && count(feed) == 7);
    }

    @Test
    public void slideTapOpensItsPackCategoryOrUrl() {
        HomeActivity home = home();
        RecyclerView feed = home.findViewById(R.id.packs_list);
        waitFor(() -> count(feed) == 7);
        ViewPager pager = feed.findViewById(R.id.pager);
        // Moving to item 1 without animation keeps its neighbours laid out as well, so three slide
        // pages are children to click.
        pager.setCurrentItem(1, false);
        waitFor(() -> pager.getChildCount() == 3);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            View page = pager.getChildAt(i);
            page.performClick();
            // Each click's intent is keyed by the slide title, so the three targets can be checked
            // whatever order the children are in.
            opened.put(((TextView) page.findViewById(R.id.title)).getText().toString(), shadowOf(home).getNextStartedActivity());
        }
        Intent pack = opened.get("Lo nuevo: Memes Clasicos");
        assertEquals(StickerDetailsActivity.class.getName(), pack.getComponent().getClassName());
        // The pack goes to StickerDetailsActivity as a Serializable extra under "stickerpack",
        // with its three stickers.
        StickerPack sent = (StickerPack) pack.getSerializableExtra("stickerpack");
        assertEquals("3", sent.identifier);
        assertEquals(3, sent.stickers.size());
        Intent category = opened.get("Todo sobre Memes");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("id", 0));
        assertEquals("Memes", category.getStringExtra("title"));
        Intent url = opened.get("Visita nuestra web");
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/promo", url.getDataString());
    }

    @Test
    public void packListPagesWithoutReportedUsersPacks() {
        // The flag is committed before home() so the reported packs are left out from the first
        // page on.
        prefs().edit().putString("user_reported_66", "TRUE").commit();
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.home_navigation)).getChildAt(3).performClick();
        RecyclerView list = home.findViewById(R.id.list_recycler);
        waitFor(() -> count(list) == 5);
        // Five entries: four packs with an ad after the third. Later pages add five and then two,
        // ending at 12 with ads after the 3rd, 6th and 9th packs, so nine packs remain and the
        // list ends on an ad.
        assertEquals("3 8 5 A 7", rows(list));
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 10);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
        assertEquals("3 8 5 A 7 2 10 A 6 1 4 A", rows(list));
    }

    @Test
    public void packListRefreshRestartsAndShowsEmptyAndErrorStates() {
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.home_navigation)).getChildAt(3).performClick();
        RecyclerView list = home.findViewById(R.id.list_recycler);
        waitFor(() -> count(list) == 5);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 10);
        pull(list);
        // The refresh drops the second page and loads page 0 again.
        waitFor(() -> count(list) == 5);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 10);
        assertEquals("3 8 5 A 7 2 10 A 6 1", rows(list));
        ApiClient.baseUrl = DOWN;
        View progress = home.findViewById(R.id.list_progress);
        // With the backend down, reaching the end shows list_progress at once; the failed request
        // hides it and the 10 entries stay.
        list.scrollBy(0, 10000);
        assertTrue(progress.isShown());
        waitFor(() -> !progress.isShown());
        assertEquals(10, count(list));
        // A failed refresh replaces the list with list_error, and clicking it retries against the
        // server.
        pull(list);
        View error = home.findViewById(R.id.list_error);
        waitFor(error::isShown);
        assertFalse(list.isShown());
        ApiClient.baseUrl = server.baseUrl();
        error.performClick();
        waitFor(() -> list.isShown() && count(list) == 5);
        PackListFragment fragment = (PackListFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        // Unlike the feed, a page past the data in this tab shows list_empty and hides the list.
        fragment.pageIndex = 9;
        fragment.loadPacks();
        waitFor(() -> home.findViewById(R.id.list_empty).isShown());
        assertFalse(list.isShown());
    }
}
