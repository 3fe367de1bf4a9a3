package callbacks;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.adapter.NativeAdHolder;

/** Puts a loaded native ad into its row: the old ad is destroyed, the headline shown. */
public final class DispatchingListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder holder;

    public DispatchingListener(Object owner, int kind) {
        // The cast throws ClassCastException unless owner is a NativeAdHolder; kind is ignored.
        this.holder = (NativeAdHolder) owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // A recycled row may still hold its previous ad; destroy it before dropping the reference.
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }
        holder.nativeAd = ad;
        TextView headline = new TextView(holder.itemView.getContext());
        headline.setText(ad.getHeadline());
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(headline);
    }
}
