/** Stand-in for the Google Mobile Ads SDK's VideoController: only its lifecycle callback type. */
package com.google.android.gms.ads;

public final class VideoController {
    public abstract static class VideoLifecycleCallbacks {
    }
}
