/*
 * search resets the paging counters, shows the refresh spinner, hides the error view and
 * asynchronously requests page 0 for the current query text. MultiHandler receives this activity
 * as its owner with kind 28, and the public fields hold the list and paging state it works with.
 * resultList is the very list handed to FavoritesAdapter, so rows must be changed inside that
 * list, not by assigning a new one.
 */
package com.DraveLio.memesmexicanos.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.api.apiRest;

import app.stickers.MultiHandler;
import app.ui.adapter.FavoritesAdapter;
import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/** Packs whose name matches the typed query, with native-ad rows; MultiHandler kind 28 fills the list. */
public class SearchActivity extends AppCompatActivity {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyImage, emptyStateLayout;
    public Integer lastPage = 0;
    /**
     * Raw list because it mixes pack rows and native-ad rows for the adapter.
     */
    public ArrayList resultList = new ArrayList();
    public RecyclerView.Adapter resultsAdapter;
    public List stickerNames = new ArrayList();
    public List<String> stickerIds = new ArrayList<>();
    public List stickerUrls = new ArrayList();
    public boolean showNativeAds;
    public Integer offset = 0;
    public int nativeAdInterval;
    public Integer pageIndex = 0;
    private EditText queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        queryText = findViewById(R.id.search_query);
        refreshLayout = findViewById(R.id.search_refresh);
        recyclerView = findViewById(R.id.search_results);
        emptyImage = findViewById(R.id.search_empty);
        emptyStateLayout = findViewById(R.id.search_error);
        nativeAdInterval = FavoritesAdapter.nativeAdInterval(this);
        // An interval of 0 or less turns native-ad rows off.
        showNativeAds = nativeAdInterval > 0;
        resultsAdapter = new FavoritesAdapter(this, resultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultsAdapter);
        // Pull-to-refresh, the search button and the retry button all run the same search with the
        // current text.
        refreshLayout.setOnRefreshListener(this::search);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        findViewById(R.id.search_retry).setOnClickListener(v -> search());
    }

    /** Requests the first page of packs matching the query; the answer replaces the list. */
    public void search() {
        // Restarting at page 0 makes each new query replace the list instead of extending it.
        pageIndex = 0;
        offset = 0;
        refreshLayout.setRefreshing(true);
        // The error view is hidden before the request so a retry starts from a clean screen.
        emptyStateLayout.setVisibility(View.GONE);
        ApiClient.getClient().create(apiRest.class).packsBySearch(pageIndex, queryText.getText().toString())
                .enqueue(new MultiHandler((Object) this, 28));
    }
}
