/*
 * Shows the packs of one category in a scrolling list, with pull-to-refresh, a retry button and a
 * banner ad container. onCreate reads the category id and title from the launching intent and sets
 * the native-ad flags from the "status_app" preferences. It then wires the toolbar, list, refresh
 * and retry controls and starts the first load through loadPacks. loadPacks enqueues the category
 * request, and MultiHandler receives the response with this activity. isNotReported checks a
 * per-user report flag kept in the same preferences, and both back paths play the same
 * left-in/right-out transition.
 */
package com.DraveLio.memesmexicanos.ui;

import app.stickers.MultiHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.menu.BannerLayoutListener;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.api.apiRest;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.google.android.gms.ads.AdView;

import app.ui.adapter.FavoritesAdapter;

import network.ApiClient;

import base.BaseActivity;

import drawables.DrawableLoader;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * List of packs handed to the adapter; onCreate replaces this initial instance before the
     * adapter is built.
     */
    public ArrayList packs = new ArrayList();
    public FavoritesAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout rootLayout;
    public LinearLayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public Button retryButton;
    public Integer categoryId;
    public String categoryTitle;
    /**
     * Request page; loadPacks always resets it to 0, so only the first page is requested here.
     */
    public Integer page = 0;
    public Integer offset = 0;
    public boolean canLoadMore = true;
    public int totalPages;
    public int currentPage;
    public Integer adsShown = 0;
    /**
     * The default of 8 survives only when native ads are disabled; otherwise onCreate overwrites
     * it with the stored line count or 5.
     */
    public Integer nativeAdLines = 8;
    public Boolean nativeAdsEnabled = false;

    public AdView adView;

    public boolean adsLoaded = false;
    public LinearLayout adContainer;

    public ArrayList<String> selectedPacks;
    public ArrayList filteredPacks;
    public ArrayList<String> pendingIds;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; a missing "id" comes back as 0 from getInt.
        categoryId = extras.getInt("id");
        categoryTitle = extras.getString("title");

        // Fresh lists are created here, so the adapter built below receives this list rather than
        // the field initializer's.
        packs = new ArrayList();
        filteredPacks = new ArrayList();
        pendingIds = new ArrayList<String>();
        selectedPacks = new ArrayList<String>();

        pendingIds.add("");

        SharedPreferences data = getApplicationContext().getSharedPreferences("status_app", MODE_PRIVATE);

        data.edit();

        // Native ads stay on unless the admin setting is "FALSE" or the user is subscribed
        String nativeType = "";
        if (data.contains("ADMIN_NATIVE_TYPE")) {
            nativeType = data.getString("ADMIN_NATIVE_TYPE", null);
        }
        // A missing ADMIN_NATIVE_TYPE key leaves nativeType as "", which is not "FALSE", so native
        // ads are enabled by default.
        if (nativeType != null) {
            if (!nativeType.equals("FALSE")) {
                nativeAdsEnabled = true;

                String native_lines = null;
                if (data.contains("ADMIN_NATIVE_LINES")) {
                    native_lines = data.getString("ADMIN_NATIVE_LINES", null);
                }
                // Example: a stored value of "12" gives 12 lines, while "abc", an empty string or
                // a missing key all fall back to 5.
                if (native_lines != null && !native_lines.isEmpty()) {
                    try {
                        nativeAdLines = Integer.parseInt(native_lines);
                    } catch (NumberFormatException e) {
                        nativeAdLines = 5;
                    }
                } else {
                    nativeAdLines = 5;
                }
            } else {
                nativeAdsEnabled = false;
            }
        } else {
            nativeAdsEnabled = false;
        }

        String subscribed = "";
        if (data.contains("SUBSCRIBED")) {
            subscribed = data.getString("SUBSCRIBED", null);
        }
        // A subscribed user turns native ads off regardless of the admin setting; a missing key
        // keeps "" and leaves the flag as computed above.
        if (subscribed.equals("TRUE")) {
            nativeAdsEnabled = false;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(categoryTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Loads the back arrow and tints it with the dark theme color; a null drawable is
            // passed to the action bar untinted.
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_arrow_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_ATOP);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
        retryButton = (Button) findViewById(R.id.retryButton);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        emptyImage = (ImageView)findViewById(R.id.emptyImage);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        adapter = new FavoritesAdapter(this, packs);

        Context context = getApplicationContext();
        layoutManager = new LinearLayoutManager(context);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 0 instead of appending.
                loadPacks();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                loadPacks();
            }
        });

        adContainer = findViewById(R.id.adContainer);
        // The AdView is created in code and placed in the container before any consent check, so
        // the container always holds it.
        adView = new com.google.android.gms.ads.AdView(this);
        adContainer.addView(adView);
        boolean mbrConsent = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .getBoolean("consent_given", false);

        // The banner layout listener is registered only when "consent_given" is stored as true in
        // "app_preferences".
        if (mbrConsent) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, 3));
        }

        // Resets the paging state before the first request.
        page = 0;
        canLoadMore = true;
        loadPacks();
    }

    /**
     * Shared by first load, pull-to-refresh and retry: it hides the empty state, shows the
     * spinner, and requests page 0 sorted by "created" for this category, the ad count restarted.
     * The response is handled asynchronously by MultiHandler.
     */
    public final void loadPacks() {
        // The chained assignment sets both the page and the shown-ad count to 0.
        page = adsShown = 0;
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        ApiClient.getClient()
                .create(apiRest.class)
                .packsByCategory(page, "created", categoryId)
                .enqueue(new MultiHandler((Object) this, 25));
    }

    /**
     * Returns true unless the preference "user_reported_<userid>" equals "TRUE". For example, with
     * user id 42 and "user_reported_42" set to "TRUE", the result is false; if the key is absent,
     * the value is "" and the result is true.
     */
    public final boolean isNotReported(PackApi pack){
        boolean reported = true;
        SharedPreferences data = getApplicationContext().getSharedPreferences("status_app", MODE_PRIVATE);
        data.edit();

        String is_reported = data.contains("user_reported_"+pack.getUserid()) ? data.getString("user_reported_"+pack.getUserid(), null) : "";
        if(!is_reported.equals("TRUE")){

            reported = false;
        }

        return !reported;
    }

    @Override
    public final void onBackPressed() {
        // Keeps the hardware back key's animation consistent with the toolbar home button.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
