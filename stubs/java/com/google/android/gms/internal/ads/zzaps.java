/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzaps): an event type. */
package com.google.android.gms.internal.ads;

public class zzaps {
}
