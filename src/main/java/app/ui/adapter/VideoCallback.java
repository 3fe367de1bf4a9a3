/*
 * Video lifecycle callback with no overrides, so every video event gets the base class's behavior.
 */
package app.ui.adapter;

import com.google.android.gms.ads.VideoController;

public final class VideoCallback extends VideoController.VideoLifecycleCallbacks {
}
