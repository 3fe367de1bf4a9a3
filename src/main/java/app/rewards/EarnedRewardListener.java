/*
 * Runs when a rewarded ad pays out. It reaches the details activity through the
 * StickerRewardedAdCallback that created it, marks the pack unlocked and then runs the pending
 * action.
 */
package app.rewards;

import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ui.callbacks.StickerRewardedAdCallback;

/** A rewarded ad paid out: the pack is unlocked and the add action runs. */
public final class EarnedRewardListener implements OnUserEarnedRewardListener {
    public final StickerRewardedAdCallback owner;

    /**
     * code is ignored; owner must be a StickerRewardedAdCallback, or the cast throws
     * ClassCastException.
     */
    public EarnedRewardListener(Object owner, int code) {
        this.owner = (StickerRewardedAdCallback) owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        StickerDetailsActivity activity = owner.activity;
        // unlocked is set before performAction, so that call already sees the pack as unlocked.
        activity.unlocked = true;
        activity.performAction();
    }
}
