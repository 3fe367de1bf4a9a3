/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzgbo): a future's failure and success callback. */
package com.google.android.gms.internal.ads;

public interface zzgbo {
    void zza(Throwable error);

    void zzb(Object result);
}
