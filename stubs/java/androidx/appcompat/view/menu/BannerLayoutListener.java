/** Stand-in for a layout listener bundled with AppCompat; only kind 3 is used: the CategoryActivity banner. */
package androidx.appcompat.view.menu;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

import com.DraveLio.memesmexicanos.ui.CategoryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Object owner;
    private final int kind;

    public BannerLayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 3: on the first layout, loads the banner with ADMIN_BANNER_ADMOB_ID when ADMIN_BANNER_TYPE is "ADMOB". */
    @Override
    public void onGlobalLayout() {
        if (kind != 3 || ((CategoryActivity) owner).adsLoaded) {
            return;
        }
        CategoryActivity activity = (CategoryActivity) owner;
        activity.adsLoaded = true;
        SharedPreferences prefs = activity.getSharedPreferences("status_app", 0);
        if (!"ADMOB".equals(prefs.getString("ADMIN_BANNER_TYPE", "FALSE"))) {
            return;
        }
        activity.adView.setAdUnitId(prefs.getString("ADMIN_BANNER_ADMOB_ID", ""));
        activity.adView.setAdSize(AdSize.BANNER);
        activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
