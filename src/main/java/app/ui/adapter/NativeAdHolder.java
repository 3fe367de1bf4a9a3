/*
 * View holder that starts loading a native ad as soon as it is created. It reads the ad unit id
 * from the "status_app" preferences, asks for muted video, sends loaded ads to a
 * DispatchingListener and logs failures through AdLoadLogger. If the adapter has no activity, the
 * holder only wraps the view: it loads nothing and leaves adContainer null.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.DispatchingListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class NativeAdHolder extends RecyclerView.ViewHolder {

    public final FavoritesAdapter adapter;
    public NativeAd nativeAd;
    public FrameLayout adContainer;

    public NativeAdHolder(FavoritesAdapter favoritesAdapter, View view) {
        super(view);
        this.adapter = favoritesAdapter;
        // Without an activity there is no way to read preferences or build the loader, so
        // construction stops here.
        if (favoritesAdapter.activity == null) {
            return;
        }
        SharedPreferences sharedPreferences = this.adapter.activity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // The ad container is looked up once; it remains null when the early return above was
        // taken.
        this.adContainer = (FrameLayout) view.findViewById(2131362125);
        // With no stored ADMIN_NATIVE_ADMOB_ID the loader gets an empty unit id.
        String adUnitId = sharedPreferences.contains("ADMIN_NATIVE_ADMOB_ID") ? sharedPreferences.getString("ADMIN_NATIVE_ADMOB_ID", null) : "";
        Activity activity = this.adapter.activity;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        // The listener receives this holder, together with the case selector 16, to handle the
        // loaded native ad.
        builder.forNativeAd(new DispatchingListener(this, 16));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(nativeAdOptions);
        // Every new holder sends its own request, so each one created triggers a separate ad load.
        builder.withAdListener(new AdLoadLogger()).build().loadAd(new AdRequest.Builder().build());
    }
}
