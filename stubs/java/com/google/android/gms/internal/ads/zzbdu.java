/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzbdu): the flag holding the search-ad path. */
package com.google.android.gms.internal.ads;

public final class zzbdu {
    public static final zzbdu zzd = new zzbdu();

    public Object zze() {
        return "";
    }
}
