/*
 * Click handler for the sticker details screen whose mode chooses the action. Mode 0 closes the
 * download dialog, mode 1 runs the pack action after any gate, and any other value shares the pack
 * name with a store link. In mode 1 the pack's premium field decides the gate. "true" requires the
 * pack to be unlocked, or else shows a bottom download dialog offering a rewarded video.
 * "liberated" runs the action directly. Any other value may show an interstitial first, based on a
 * saved click count. It reads and writes the activity's fields, such as downloadDialog and
 * interstitialAd, directly.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.adapter.FullScreenCallback;
import app.compat.ContextColors;
import app.text.StringUtils;
import app.views.ViewClickListener;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;

public final class StickerDetailsClickListener implements View.OnClickListener
{
    public final int mode;
    public final StickerDetailsActivity activity;


    public StickerDetailsClickListener(StickerDetailsActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                activity.downloadDialog.dismiss();
                return;

            case 1:
                if (activity.stickerPack.premium.equals("true"))
                {
                    if (activity.isUnlocked())
                    {
                        activity.performAction();
                    }
                    else
                    {
                        // A new dialog replaces any earlier one in activity.downloadDialog, so the
                        // mode 0 listener attached below closes this instance.
                        activity.downloadDialog = new Dialog(activity, 2132017947);
                        activity.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        activity.downloadDialog.setCancelable(true);
                        activity.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        final Window window = activity.downloadDialog.getWindow();
                        final WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // The dialog window matches its parent on both sides.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        // Anchored at the bottom with the dim-behind flag cleared, so the screen
                        // behind is not darkened.
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                        window.setAttributes(layoutParams);
                        activity.getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE).edit();

                        // Made non-cancelable after setup, so the close button and the key
                        // listener below are what end it.
                        activity.downloadDialog.setCancelable(false);
                        activity.downloadDialog.setContentView(R.layout.download);

                        final TextView mMessageView = activity.downloadDialog.findViewById(R.id.tv_loading_msg);
                        final View mRewardedVideo = (RelativeLayout) activity.downloadDialog.findViewById(R.id.layout_reward_video);
                        // The rewarded-video row is forced visible, and its click handler receives
                        // the message view.
                        mRewardedVideo.setVisibility(View.VISIBLE);
                        mRewardedVideo.setOnClickListener(new ViewClickListener(3, activity, mMessageView));

                        final ImageButton mCloseButton = activity.downloadDialog.findViewById(R.id.cancel_download);
                        mCloseButton.setColorFilter(ContextColors.getColor(activity, R.color.colorBg));
                        // Mode 0 of this same class only dismisses the dialog.
                        mCloseButton.setOnClickListener(new StickerDetailsClickListener(activity, 0));

                        activity.downloadDialog.setOnKeyListener(new DialogKeyListener(activity, 1));
                        activity.downloadDialog.show();
                    }
                }
                else if (activity.stickerPack.premium.equals("liberated"))
                {
                    activity.performAction();
                }
                else
                {
                    StickerDetailsActivity appActivity = activity.currentActivity;
                    final SharedPreferences preferences = appActivity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();

                    // A stored click count of 0 skips ads entirely. A nonzero count tries an
                    // interstitial and then resets the count to 0, so the next ad needs the count
                    // to become nonzero again.
                    if (preferences.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0) != 0)
                    {
                        final SharedPreferences typePreferences = appActivity.getSharedPreferences("status_app", Context.MODE_PRIVATE);
                        typePreferences.edit();

                        if ((typePreferences.contains("ADMIN_INTERSTITIAL_TYPE")
                                ? typePreferences.getString("ADMIN_INTERSTITIAL_TYPE", null) : "").equals("ADMOB"))
                        {
                            // If no ad is loaded or the activity is not running, the action runs
                            // at once and another load is requested.
                            activity.loadInterstitialAd();
                            if (activity.interstitialAd != null && StickerDetailsActivity.isActivityRunning(appActivity))
                            {
                                // The action is not run here; the ad is shown with a
                                // FullScreenCallback of mode 2 instead.
                                activity.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(activity, 2));
                                activity.interstitialAd.show(appActivity);
                            }
                            else
                            {
                                activity.performAction();
                                activity.loadInterstitialAd();
                            }
                        }
                        else
                        {
                            activity.performAction();
                        }
                        editor.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);
                        // commit writes synchronously, so the reset is stored before onClick
                        // returns.
                        editor.commit();
                    }
                    else
                    {
                        activity.performAction();
                    }
                }
                return;

            default:
                // Shares plain text through a chooser, built as "<app description>:\n<pack
                // name>\n\n<store link for this package>".
                StickerDetailsActivity detailsActivity = this.activity;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");

                String storeLink = StringUtils.concat("https://play.google.com/store/apps/details?id=", detailsActivity.getApplicationContext().getPackageName());
                String shareMessage = StringUtils.appendAll(new StringBuilder().append(detailsActivity.getResources().getString(R.string.app_desc)).append(":\n"), detailsActivity.stickerPack.name, "\n\n", storeLink);

                shareIntent.putExtra("android.intent.extra.TEXT",  shareMessage);
                detailsActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
                return;
        }
    }
}
