package app.contentinfo;

import android.view.ContentInfo;

/** Wraps a platform ContentInfo (API 31). */
public class PlatformContentInfo {
    /**
     * android.view.ContentInfo exists only from API 31, so build this only there.
     */
    public final ContentInfo info;

    public PlatformContentInfo(ContentInfo info) {
        this.info = info;
    }
}
