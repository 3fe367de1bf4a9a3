/** Stand-in for the Google Mobile Ads SDK's RewardedAd: loads through AdStandIn; pays only after AdStandIn.rewardNextShow(). */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    /**
     * Context, unit id and request are ignored; nothing is fetched.
     */
    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdStandIn.answer(() -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (AdStandIn.takeReward()) {
            AdStandIn.post(() -> listener.onUserEarnedReward(new RewardItem()));
        }
    }
}
