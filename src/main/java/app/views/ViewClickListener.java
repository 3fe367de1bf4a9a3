/*
 * Starts loading a rewarded ad when the download dialog's reward area is tapped. It flags the
 * activity as waiting, shows a loading text in the given TextView and passes the result to a
 * StickerRewardedAdCallback for the activity.
 */
package app.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ui.callbacks.StickerRewardedAdCallback;

/** Mode 3: the download dialog's reward area; loads a rewarded ad, shown once it arrives. */
public final class ViewClickListener implements View.OnClickListener {
    public final StickerDetailsActivity activity;
    public final TextView message;

    /**
     * mode is ignored; host must be a StickerDetailsActivity and extra a TextView, or the casts
     * throw ClassCastException.
     */
    public ViewClickListener(int mode, Object host, Object extra) {
        this.activity = (StickerDetailsActivity) host;
        this.message = (TextView) extra;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the asynchronous load starts, so it is already true when the load
        // reports back.
        activity.waitingForAd = Boolean.TRUE;
        message.setText(R.string.loading);
        // A missing ADMIN_REWARDED_ADMOB_ID reads as "" and is still passed to the load; each tap
        // starts a new load.
        String unit = activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).getString("ADMIN_REWARDED_ADMOB_ID", "");
        RewardedAd.load(activity, unit, new AdRequest.Builder().build(), new StickerRewardedAdCallback(activity, 0));
    }
}
