/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzddr): receives a signal or its error message. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;

public interface zzddr {
    void zza(zzbk signal);

    void zzb(String error);
}
