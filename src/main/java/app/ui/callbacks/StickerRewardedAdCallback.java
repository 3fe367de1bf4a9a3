/*
 * Rewarded-ad load callback for the sticker details screen. On load, if the activity is waiting
 * for an ad, it closes the download dialog, clears the waiting flag, stores the ad and shows it.
 * The EarnedRewardListener it passes gets 17 for mode 0 and 19 otherwise. Only mode 0 clears the
 * activity's rewardedAd when loading fails.
 */
package app.ui.callbacks;

import app.rewards.EarnedRewardListener;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class StickerRewardedAdCallback extends RewardedAdLoadCallback
{
    public final int mode;
    public final StickerDetailsActivity activity;

    public StickerRewardedAdCallback(StickerDetailsActivity activity, int mode)
    {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError)
    {
        switch (mode)
        {
            case 0:
                super.onAdFailedToLoad(adError);
                activity.rewardedAd = null;
                return;

            default:
                super.onAdFailedToLoad(adError);
                return;
        }
    }


    @Override
    public final void onAdLoaded(RewardedAd rewardedAd)
    {
        switch (mode)
        {
            case 0:
                super.onAdLoaded(rewardedAd);

                // An ad that arrives after the user stopped waiting is neither stored nor shown.
                if (activity.waitingForAd)
                {
                    activity.downloadDialog.dismiss();
                    activity.waitingForAd = Boolean.FALSE;
                    activity.rewardedAd = rewardedAd;

                    activity.rewardedAd.show(
                            activity,
                            new EarnedRewardListener(this, 17));
                }
                return;

            default:
                super.onAdLoaded(rewardedAd);

                // Same steps as mode 0; only the reward listener's number differs.
                if (activity.waitingForAd)
                {
                    activity.downloadDialog.dismiss();
                    activity.waitingForAd = Boolean.FALSE;
                    activity.rewardedAd = rewardedAd;

                    activity.rewardedAd.show(
                            activity,
                            new EarnedRewardListener(this, 19)
                    );
                }
        }
    }
}
