/*
 * Shows every pack sorted by downloads in one vertical list, through a FavoritesAdapter over the
 * fragment's own stickerPacks list. onViewCreated binds the views, reads the native-ad interval
 * and calls load(), which requests the current page with MultiTypeCallback. Once the first page is
 * in, scrolling to the last row requests the next page through PackLoaderCallback, and canLoadMore
 * stops a second request for that row. The fragment itself never writes the other public lists and
 * counters.
 */
package app.packs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.api.apiRest;
import com.DraveLio.memesmexicanos.entity.PackApi;

import app.ui.adapter.FavoritesAdapter;
import app.ui.callbacks.MultiTypeCallback;
import app.util.MultiHolder;
import network.ApiClient;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged list of all packs by downloads: the first page through MultiTypeCallback, next pages
 * through PackLoaderCallback, swipe and retry through MultiHolder.reload().
 */
public class PackListFragment extends PagedFragment {
    public View progressBar, recyclerView, emptyLayout, errorLayout;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    public List<Sticker> stickers = new ArrayList<>();
    public List<String> emojis = new ArrayList<>();
    public List<String> imageFiles = new ArrayList<>();
    public int packIndex, adCounter, adInterval;
    public boolean canLoadMore = true, adsEnabled;
    public FavoritesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_pack_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.list_progress);
        refreshLayout = view.findViewById(R.id.list_refresh);
        recyclerView = view.findViewById(R.id.list_recycler);
        emptyLayout = view.findViewById(R.id.list_empty);
        errorLayout = view.findViewById(R.id.list_error);
        // Read once each time the view is created, so a changed preference takes effect on the
        // next created view.
        adInterval = FavoritesAdapter.nativeAdInterval(requireContext());
        adsEnabled = adInterval > 0;
        // The adapter keeps a reference to stickerPacks, so packs added to that list are the rows
        // it shows.
        adapter = new FavoritesAdapter(requireActivity(), stickerPacks);
        // recyclerView is typed as a plain View, so it is cast here to set the layout manager,
        // adapter and scroll listener.
        RecyclerView list = (RecyclerView) recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The last row laid out (after a scroll, or a layout with dy 0; an unfilled ad row is
                // 0 px tall) once the first page is in: fetch the next one.
                if (dy >= 0 && pageIndex > 0 && canLoadMore
                        && rv.getLayoutManager().findViewByPosition(stickerPacks.size() - 1) != null) {
                    // Cleared before the request is enqueued, so further scroll events on the same
                    // last row do not request the page again; nothing in this class sets it back
                    // to true.
                    canLoadMore = false;
                    progressBar.setVisibility(View.VISIBLE);
                    // The next page pageIndex is requested in the same "downloads" order as the
                    // first load, and PackLoaderCallback kind 0 receives it.
                    ApiClient.getClient().create(apiRest.class).packsAll(pageIndex, "downloads")
                            .enqueue((Callback) new PackLoaderCallback(PackListFragment.this, 0));
                }
            }
        });
        // A swipe and a tap on the error layout each build a new MultiHolder of kind 2 and call
        // reload on it.
        refreshLayout.setOnRefreshListener(() -> new MultiHolder(this, 2).reload());
        errorLayout.setOnClickListener(v -> new MultiHolder(this, 2).reload());
        load();
    }

    @Override
    public void load() {
        loadPacks();
    }

    /** Requests page pageIndex (0 after a reset); MultiTypeCallback replaces the list with it. */
    public void loadPacks() {
        refreshLayout.setRefreshing(true);
        // The response goes to MultiTypeCallback kind 2.
        ApiClient.getClient().create(apiRest.class).packsAll(pageIndex, "downloads").enqueue(new MultiTypeCallback(this, 2));
    }

    /** False for packs of a user the user reported ("user_reported_<userid>" = "TRUE"). */
    public boolean isValidPack(PackApi pack) {
        // Example: a pack by user 42 reads the key "user_reported_42". A missing key gives "", so
        // the pack is valid, and so is any value other than exactly "TRUE".
        return !"TRUE".equals(requireActivity().getSharedPreferences("status_app", Context.MODE_PRIVATE)
                .getString("user_reported_" + pack.getUserid(), ""));
    }
}
