/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzapn): a listener of zzaps events. */
package com.google.android.gms.internal.ads;

public interface zzapn {
    void zza(zzaps event);
}
