package app.packs;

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
import com.DraveLio.memesmexicanos.entity.CategoryApi;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.SlideApi;

import app.ui.adapter.FavoritesAdapter;
import app.util.MultiHolder;
import network.ApiClient;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: the slides row, the popular categories row, then pages of packs ("created") with a
 * native-ad row after every adInterval packs. MultiHolder, FragmentCallback and PackPageCallback fill it.
 */
public class PacksFragment extends PagedFragment {
    public SwipeRefreshLayout refreshLayout;
    public View contentLayout, retryButton, errorLayout, loadingLayout;
    public List<SlideApi> slides = new ArrayList<>();
    public List<CategoryApi> categories = new ArrayList<>();
    public ArrayList<StickerPack> packs = new ArrayList<>();
    public List<Sticker> stickers = new ArrayList<>();
    public List<String> emojis = new ArrayList<>();
    public List<String> imageFiles = new ArrayList<>();
    public int packIndex, adCounter, adInterval;
    /**
     * loaded is false until a callback sets it. The scroll fetch clears it, so only one page
     * request runs at a time.
     */
    public boolean adsEnabled, loaded;
    public FavoritesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_packs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.packs_refresh);
        contentLayout = view.findViewById(R.id.packs_list);
        errorLayout = view.findViewById(R.id.packs_error);
        retryButton = view.findViewById(R.id.packs_retry);
        loadingLayout = view.findViewById(R.id.packs_loading);
        adInterval = FavoritesAdapter.nativeAdInterval(requireContext());
        adsEnabled = adInterval > 0;
        adapter = new FavoritesAdapter(requireActivity(), packs);
        // Set so that rows 2 and 5 can read this fragment's slides and categories.
        adapter.feed = this;
        RecyclerView list = (RecyclerView) contentLayout;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The last row laid out (after a scroll, or a layout with dy 0; an unfilled ad row is
                // 0 px tall), the first page in and the last page loaded: fetch the next one.
                if (dy >= 0 && pageIndex > 0 && loaded
                        && rv.getLayoutManager().findViewByPosition(packs.size() - 1) != null) {
                    // Cleared before the request, so repeated scroll events don't fetch the same
                    // page twice.
                    loaded = false;
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Same "created" order as loadPacks, so the page numbers refer to one
                    // sequence.
                    ApiClient.getClient().create(apiRest.class).packsAll(pageIndex, "created")
                            .enqueue(new PackPageCallback(PacksFragment.this));
                }
            }
        });
        // Swipe, the retry button and the error view all restart through load().
        refreshLayout.setOnRefreshListener(this::load);
        retryButton.setOnClickListener(v -> load());
        errorLayout.setOnClickListener(v -> load());
        // The first load runs only after the views and listeners exist, so its callbacks can
        // update them.
        load();
    }

    /** Swipe, retry and the first load: restart at page 0. */
    @Override
    public void load() {
        new PackPageCallback(this).reload();
    }

    /** Resets the list through MultiHolder (slides), which chains the popular categories and loadPacks. */
    @SuppressWarnings("unchecked")
    public void refreshPacks() {
        packIndex = 0;
        // Cleared up front. The categories row binds a copy of this list, so it shows nothing new
        // until the categories arrive and the row binds again.
        categories.clear();
        refreshLayout.setRefreshing(true);
        // Hidden at the start of every refresh, so a retry doesn't leave the old error showing.
        errorLayout.setVisibility(View.GONE);
        // The raw Callback cast hands MultiHolder to the typed slides call. Slides are requested
        // first, and the rest of the chain follows from there.
        ApiClient.getClient().create(apiRest.class).slideAll().enqueue((Callback) new MultiHolder(this, 3));
    }

    /** Requests page pageIndex of the packs for FragmentCallback(1). */
    public void loadPacks() {
        // Same "created" order as the scroll fetch; pageIndex selects the page.
        ApiClient.getClient().create(apiRest.class).packsAll(pageIndex, "created").enqueue(new FragmentCallback(this, 1));
    }

    /** Called for each pack of a page; the feed keeps nothing more than its rows. */
    public void registerPack(PackApi pack) {
    }
}
