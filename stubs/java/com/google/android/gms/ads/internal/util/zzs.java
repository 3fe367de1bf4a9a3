/** Stand-in for a Google Mobile Ads SDK internal (ads.internal.util.zzs): opens a link from an activity. */
package com.google.android.gms.ads.internal.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class zzs {
    public static void zzV(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
