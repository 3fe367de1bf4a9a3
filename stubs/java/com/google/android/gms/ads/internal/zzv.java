/** Stand-in for a Google Mobile Ads SDK internal (ads.internal.zzv): only the static call the splash help link makes first. */
package com.google.android.gms.ads.internal;

public final class zzv {
    /** Nothing to set up in the stand-in. */
    public static void zzq() {
    }
}
