/** Stand-in for the Google Mobile Ads SDK's AdView: a banner view that answers loads through AdStandIn. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize size = AdSize.BANNER;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK requires it before loadAd.
     */
    public void setAdUnitId(String unitId) {
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    /** A filled banner shows as a grey box of the banner's size; an empty one takes no room. */
    public void loadAd(AdRequest request) {
        AdStandIn.answer(() -> {
            float dp = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (size.width * dp));
            setMinimumHeight((int) (size.height * dp));
            setBackgroundColor(0xFFDDDDDD);
            requestLayout();
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }
}
