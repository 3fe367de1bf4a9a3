/*
 * Drives the search screen against the AppTestBase server. Each test types a query, taps search
 * and waits for the refresh spinner to stop. It then checks the result rows and which view is
 * visible: the list, the empty image or the error layout. The first test turns on native ads so ad
 * rows are mixed into the results. The second test stops the server to force a failed search.
 */
package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search results with native-ad rows, the empty and the error state. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
    @Test
    public void searchListsMatchingPacksWithAdRows() {
        // Committed before the activity is built, so the search sees ADMOB native ads. The
        // expected rows below show "2" as the number of packs between ad rows.
        RuntimeEnvironment.getApplication().getSharedPreferences("status_app", 0).edit()
                .putString("ADMIN_NATIVE_TYPE", "ADMOB").putString("ADMIN_NATIVE_LINES", "2").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "e");
        List<String> rows = new ArrayList<>();
        for (Object row : search.resultList) {
            StickerPack pack = (StickerPack) row;
            // View type 6 marks an inserted ad row; every other row is labelled by its pack name.
            rows.add(pack.getViewType() == 6 ? "ad" : pack.name);
        }
        // The first page (4 packs, newest first) of the names holding an "e", an ad row after every 2 packs.
        assertEquals(List.of("Lunes Otra Vez", "Spam Stickers", "ad", "El Chavo", "Indirectas", "ad"), rows);
        // The 4 packs plus 2 ad rows give the adapter its 6 items.
        assertEquals(6, search.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyStateAndAFailureTheErrorState() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // "zzz" matches no pack, so the empty image shows and the list is hidden.
        search(search, "zzz");
        assertEquals(View.VISIBLE, search.emptyImage.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());

        // With the server stopped the request fails, and the error layout must show instead of the
        // empty image.
        server.stop();
        search(search, "gatos");
        assertEquals(View.VISIBLE, search.emptyStateLayout.getVisibility());
        assertEquals(View.GONE, search.emptyImage.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
    }

    private static void search(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.search_query)).setText(query);
        search.findViewById(R.id.search_button).performClick();
        // The spinner stops when the search ends, whether it found packs, found none or failed, so
        // the checks that follow see the final state.
        waitFor(() -> !search.refreshLayout.isRefreshing());
    }
}
