/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzbzp): the receiver of forwarded zzaps events. */
package com.google.android.gms.internal.ads;

public interface zzbzp {
    void zzd(zzaps event);
}
