/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzauz): the failure of zzauy.zzb. */
package com.google.android.gms.internal.ads;

public class zzauz extends Exception {
}
