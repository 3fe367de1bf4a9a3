/*
 * Full-screen ad callback whose owner type and behavior depend on kind. Kind 0's owner is an
 * InterstitialLoadCallback that wraps a FavoritesAdapter, kind 1's owner is an
 * InterstitialLoadCallback that wraps a StickerDetailsActivity, and any other kind's owner is the
 * StickerDetailsActivity itself. Once the ad shows, the screen's interstitialAd field is cleared.
 * When it is dismissed or fails to show, the screen is told so that it can carry on.
 */
package app.ui.adapter;

import android.util.Log;

import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    public final int kind;
    public final Object owner;

    public FullScreenCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        // Kind 0 tells the favorites adapter the ad is gone, kind 1 only logs, and other kinds
        // close the ad on the activity and then resume its pending work.
        switch (kind) {
            case 0:
                ((FavoritesAdapter) ((InterstitialLoadCallback) (owner)).owner).onInterstitialDismissed();
                Log.d("TAG", "The ad was dismissed.");
                return;
            case 1:
                Log.d("TAG", "The ad was dismissed.");
                return;
            default:
                Log.d("AdMob", "The ad was dismissed.");
                ((StickerDetailsActivity) owner).onInterstitialClosed();
                ((StickerDetailsActivity) owner).continueAfterInterstitial();
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only kind 2 treats a failed display like a dismissal, so the activity's flow continues;
        // every other kind keeps the base class behavior.
        switch (kind) {
            case 2:
                Log.d("AdMob", "The ad failed to show.");
                ((StickerDetailsActivity) owner).onInterstitialClosed();
                ((StickerDetailsActivity) owner).continueAfterInterstitial();
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        // Each branch reaches its screen through the owner chain set up in the constructor and
        // clears its interstitialAd once the ad is on screen, so that ad object is not shown
        // again.
        switch (kind) {
            case 0:
                ((FavoritesAdapter) ((InterstitialLoadCallback) (owner)).owner).interstitialAd = null;
                Log.d("TAG", "The ad was shown.");
                return;
            case 1:
                ((StickerDetailsActivity) ((InterstitialLoadCallback) (owner)).owner).interstitialAd = null;
                Log.d("TAG", "The ad was shown.");
                return;
            default:
                ((StickerDetailsActivity) owner).interstitialAd = null;
                Log.d("AdMob", "The ad was shown.");
                return;
        }
    }
}
