/** Stand-in for a Google Mobile Ads SDK internal (ads.internal.util.client.zzo): the error log. */
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void zzk(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
