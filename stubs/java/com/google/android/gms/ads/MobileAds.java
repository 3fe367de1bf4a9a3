/** Stand-in for the Google Mobile Ads SDK's MobileAds: initialization has nothing to do. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /**
     * Does nothing here; the SDK starts initializing in this call.
     */
    public static void initialize(Context context) {
    }
}
