/** Stand-in for the Google Mobile Ads SDK's NativeAd: a loaded native ad that carries only a headline. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /**
     * A fixed headline here; a real ad returns its own.
     */
    public String getHeadline() {
        return "Ad";
    }

    public void destroy() {
    }
}
