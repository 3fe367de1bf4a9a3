/** Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads through AdStandIn; a shown ad is closed at once. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdStandIn.answer(() -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. */
    public void show(Activity activity) {
        // Closes at once; in the SDK the user closes it.
        AdStandIn.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
