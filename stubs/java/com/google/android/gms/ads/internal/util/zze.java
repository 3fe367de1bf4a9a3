/** Stand-in for a Google Mobile Ads SDK internal (ads.internal.util.zze): the static read before each log call. */
package com.google.android.gms.ads.internal.util;

public final class zze {
    public static Object zza;
}
