package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.orhanobut.hawk.Hawk;

import app.ui.adapter.FavoritesAdapter;
import app.ui.adapter.StickerPackViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A11: the heart on a pack row and the favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTestBase {
    @Test
    public void heartTogglesFavoriteAndTheTabListsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.packs_list);
        waitFor(() -> firstPackRow(feed) != null);
        StickerPackViewHolder row = firstPackRow(feed);
        StickerPack pack = (StickerPack) ((FavoritesAdapter) feed.getAdapter()).packs.get(row.getBindingAdapterPosition());

        row.favoriteIcon.performClick();
        assertEquals(R.drawable.ic_favorite_on, shadowOf(row.favoriteIcon.getDrawable()).getCreatedFromResId());
        assertEquals(pack.identifier, String.valueOf(favorites().get(0).getIdentifier()));
        row.favoriteIcon.performClick();
        assertEquals(R.drawable.ic_favorite_off, shadowOf(row.favoriteIcon.getDrawable()).getCreatedFromResId());
        assertTrue(favorites().isEmpty());
        row.favoriteIcon.performClick();

        ViewGroup tabs = home.findViewById(R.id.home_navigation);
        tabs.getChildAt(2).performClick();
        RecyclerView list = home.findViewById(R.id.favorites_recycler_view);
        waitFor(() -> firstPackRow(list) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        StickerPackViewHolder favorite = firstPackRow(list);
        assertEquals(pack.name, favorite.name.getText().toString());
        assertEquals(R.drawable.ic_favorite_on, shadowOf(favorite.favoriteIcon.getDrawable()).getCreatedFromResId());

        favorite.favoriteIcon.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(favorites().isEmpty());
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyimage).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    private static List<PackApi> favorites() {
        return Hawk.get("favorite", new ArrayList<>());
    }

    private static StickerPackViewHolder firstPackRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof StickerPackViewHolder) return (StickerPackViewHolder) holder;
        }
        return null;
    }
}
