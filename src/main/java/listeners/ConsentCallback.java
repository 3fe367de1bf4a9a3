package listeners;

import com.DraveLio.memesmexicanos.ui.SplashActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Answer of the consent update: records consent when ads may be requested, then the splash moves on. */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInfo.canRequestAds()) {
            activity.markConsentGiven();
        }
        // Runs whether or not ads are allowed, so the splash never stops at consent.
        activity.checkUserSession();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // A failed consent update still lets the splash go on to the session check.
        activity.checkUserSession();
    }
}
