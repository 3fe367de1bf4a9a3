/*
 * Turns one shared list of StickerPacks into rows chosen by each pack's view type, creating a
 * holder for each type and binding only the pager, category strip and pack rows. The list is held
 * by reference, so packs the owning fragment adds to it appear here on the next count. The
 * constructor may start loading an AdMob interstitial. A tap on a pack counts clicks in the
 * "status_app" preferences, then either shows that ad or opens the details screen with the pack in
 * the intent.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import app.packs.PacksFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of every pack list. Rows are StickerPacks by view type: 2 the slides (feed only), 5 the
 * popular categories strip (feed only), 6 an AdMob native ad, 7 a MAX native ad (empty), others a pack.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Raw list shared with the fragment that passed it; every element must be a StickerPack, since
     * getItemViewType and binding cast each one.
     */
    public final List packs;
    /** The favourites list: un-hearting a row removes it. */
    public boolean showFavoritesOnly;
    /**
     * Stays null unless something assigns it; while it is null, openPack skips the ad and opens
     * the pack at once.
     */
    public InterstitialAd interstitialAd;
    /** The feed whose slides and categories rows 2 and 5 show. */
    public PacksFragment feed;
    /**
     * The pack from the latest tap, kept so onInterstitialDismissed can open it after the ad; a
     * newer tap overwrites it.
     */
    private StickerPack pendingPack;

    public FavoritesAdapter(Activity activity, ArrayList packs) {
        this.activity = activity;
        this.packs = packs;
        SharedPreferences prefs = activity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        // Only the type "ADMOB" starts a load; any other or missing value leaves interstitialAd
        // null.
        if ("ADMOB".equals(prefs.getString("ADMIN_INTERSTITIAL_TYPE", ""))) {
            InterstitialAd.load(activity, prefs.getString("ADMIN_INTERSTITIAL_ADMOB_ID", ""),
                    new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 0));
        }
    }

    /** The native-ad interval as CategoryActivity reads it (ADMIN_NATIVE_LINES, else 5); 0 when native ads are off. */
    public static int nativeAdInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        // Either switch turns native ads off: ADMIN_NATIVE_TYPE set to "FALSE", or SUBSCRIBED set
        // to "TRUE".
        if ("FALSE".equals(prefs.getString("ADMIN_NATIVE_TYPE", "")) || "TRUE".equals(prefs.getString("SUBSCRIBED", ""))) {
            return 0;
        }
        try {
            // A missing value reads as "" and parseInt throws, so the default 5 applies. "8" gives
            // 8, and "0" or a negative number is returned as is, which callers treat as ads off
            // through adInterval > 0.
            return Integer.parseInt(prefs.getString("ADMIN_NATIVE_LINES", ""));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type comes from the pack itself, so the ad and header rows are also
        // StickerPacks that carry type 2, 5, 6 or 7.
        return ((StickerPack) packs.get(position)).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2:
                return new PagerViewHolder(inflater.inflate(R.layout.item_pager_row, parent, false));
            case 5:
                return new EmptyViewHolder(inflater.inflate(R.layout.item_category_strip, parent, false));
            case 6:
                return new NativeAdHolder(this, inflater.inflate(R.layout.item_native_ad, parent, false));
            case 7:
                // Type 7 gets a bare View with no content.
                return new EmptyViewHolder(new View(parent.getContext()));
            default:
                return new StickerPackViewHolder(inflater.inflate(R.layout.item_pack, parent, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            PagerViewHolder row = (PagerViewHolder) holder;
            // Each bind builds a new SlideAdapter over a copy of the feed's current slides. feed
            // must be set before any type 2 or 5 row is bound, or this throws
            // NullPointerException.
            SlideAdapter slides = new SlideAdapter();
            slides.activity = activity;
            slides.slides = new ArrayList<>(feed.slides);
            row.pager.setAdapter(slides);
            row.indicator.setupWithViewPager(row.pager);
        } else if (viewType == 5) {
            RecyclerView strip = (RecyclerView) holder.itemView;
            strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // The strip likewise gets a new adapter over a copy of the feed's current categories
            // on every bind.
            strip.setAdapter(new CategoryAdapter(activity, new ArrayList<>(feed.categories)));
        } else if (holder instanceof StickerPackViewHolder) {
            StickerPackViewHolder row = (StickerPackViewHolder) holder;
            StickerPack pack = (StickerPack) packs.get(position);
            row.name.setText(pack.name);
            row.publisher.setText(pack.publisher);
            Glide.with(row.tray).load(pack.trayImageUrl).placeholder(R.drawable.sticker_placeholder).into(row.tray);
            boolean favorite = false;
            // Favourites are read from Hawk under "favorite" on every bind. Each stored identifier
            // is turned into a string and compared with the pack's, so 12 matches "12"; the loop
            // checks every entry.
            for (PackApi p : (List<PackApi>) Hawk.get("favorite", new ArrayList<PackApi>())) {
                favorite |= String.valueOf(p.getIdentifier()).equals(pack.identifier);
            }
            row.favoriteIcon.setImageResource(favorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
            // The position at bind time is passed to the listener.
            row.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, pack, row, position));
            row.itemView.setOnClickListener(v -> openPack(pack));
        }
    }

    /**
     * A pack tap counts toward the interstitial pacing (also read by the details screen); once the count reaches
     * ADMIN_INTERSTITIAL_CLICKS a loaded interstitial shows, the count restarts and the ad's dismissal opens the
     * pack. Otherwise the pack opens at once.
     */
    private void openPack(StickerPack pack) {
        SharedPreferences prefs = activity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        // The count is written with commit, synchronously, before the check below reads it back.
        // Example: with ADMIN_INTERSTITIAL_CLICKS 3, a count of 2 becomes 3, so a loaded ad shows
        // and the count returns to 0.
        prefs.edit().putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0) + 1).commit();
        pendingPack = pack;
        if (interstitialAd != null
                && prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0) >= prefs.getInt("ADMIN_INTERSTITIAL_CLICKS", 3)) {
            prefs.edit().putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0).commit();
            interstitialAd.show(activity);
        } else {
            // Without an ad to show, the dismissal path runs directly and opens the pack.
            onInterstitialDismissed();
        }
    }

    /** Opens the tapped pack once its interstitial (if any) is gone. */
    public void onInterstitialDismissed() {
        activity.startActivity(new Intent(activity, StickerDetailsActivity.class).putExtra("stickerpack", pendingPack));
    }
}
