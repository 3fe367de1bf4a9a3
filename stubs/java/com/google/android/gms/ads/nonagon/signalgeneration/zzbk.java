/** Stand-in for a Google Mobile Ads SDK internal (ads.nonagon.signalgeneration.zzbk): a signal type. */
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzbk {
}
