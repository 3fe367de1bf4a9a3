/*
 * Receives the result of loading an interstitial ad for a FavoritesAdapter (kind 0) or, for any
 * other kind, a StickerDetailsActivity. A loaded ad is stored in the owner's interstitialAd field
 * and given a FullScreenCallback. A failed load leaves that field null.
 */
package app.ui.adapter;

import android.util.Log;

import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final int kind;
    public final Object owner;

    public InterstitialLoadCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                ((FavoritesAdapter) owner).interstitialAd = null;
                Log.d("TAG_ADS", "onAdFailedToLoad: " + loadAdError.getMessage());
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                ((StickerDetailsActivity) owner).interstitialAd = null;
                Log.d("TAG_ADS", "onAdFailedToLoad: " + loadAdError.getMessage());
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd ad) {
        switch (kind) {
            case 0:
                super.onAdLoaded(ad);
                ((FavoritesAdapter) owner).interstitialAd = ad;
                // The full-screen callback gets this object, not the adapter, so kind 0 there
                // reaches the adapter through this.owner.
                ad.setFullScreenContentCallback(new FullScreenCallback(this, 0));
                return;
            default:
                super.onAdLoaded(ad);
                ((StickerDetailsActivity) owner).interstitialAd = ad;
                // Kind 1 in FullScreenCallback likewise reaches the activity through this
                // callback's owner.
                ad.setFullScreenContentCallback(new FullScreenCallback(this, 1));
                return;
        }
    }
}
