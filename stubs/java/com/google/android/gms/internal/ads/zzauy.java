/** Stand-in for a Google Mobile Ads SDK internal (internal.ads.zzauy): rewrites a search-ad URI. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public interface zzauy {
    Uri zzb(Uri uri, Context context) throws zzauz;
}
