package listeners;

import com.DraveLio.memesmexicanos.ui.SplashActivity;
import com.google.android.gms.ads.MobileAds;

/** Splash step: kind 0 starts the consent check, kind 1 (after consent) starts the ads SDK. */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 initializes the ads SDK.
        if (kind == 0) {
            SplashActivity.startConsentFlow(activity);
        } else {
            // The application context, so the SDK is not handed the splash activity.
            MobileAds.initialize(activity.getApplicationContext());
        }
    }
}
