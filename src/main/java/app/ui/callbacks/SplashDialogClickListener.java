/*
 * Dialog button handler whose action number picks one of three responses. Action 0 leaves the
 * splash screen for the notification screen on first run, or the home screen afterwards. Action 1
 * opens the app's store page and closes the splash. Any other action opens a fixed help page. For
 * actions 0 and 1, host must be a MultiHandler whose target is the SplashActivity; otherwise host
 * itself must be an Activity.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.stickers.MultiHandler;
import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.HomeActivity;
import com.DraveLio.memesmexicanos.ui.NotificationActivity;
import com.DraveLio.memesmexicanos.ui.SplashActivity;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Object host;

    public SplashDialogClickListener(Object obj, int action)
    {
        this.action = action;
        this.host = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (action)
        {
            case 0:
                SplashActivity activity = (SplashActivity) ((MultiHandler) host).target;
                // Any stored value other than "true" counts as a first run. The flag is written
                // after the notification screen starts, so later clicks go straight to home.
                if (!activity.prefs.getString("first").equals("true"))
                {
                    Intent toNotification = new Intent(activity, NotificationActivity.class);
                    activity.startActivity(toNotification);

                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    activity.finish();
                    activity.prefs.putString("first", "true");
                    return;
                }

                Intent toHome = new Intent(activity, HomeActivity.class);
                activity.startActivity(toHome);
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                activity.finish();
                return;

            case 1:
                SplashActivity splash = (SplashActivity) ((MultiHandler) host).target;
                String appPackage = splash.getApplication().getPackageName();

                // Tries the market: scheme first and falls back to the web store URL when no
                // activity handles it; the splash finishes once either starts.
                try
                {
                    splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackage)));
                }
                catch (ActivityNotFoundException e)
                {
                    splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
                splash.finish();
                return;

            // Any other action casts host directly to Activity to open the fixed help URL.
            default:
                zzv.zzq();
                Uri viewedUri = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                zzs.zzV((Activity)host, viewedUri);
                return;
        }
    }
}
