package app.viewcompat;

import app.contentinfo.PlatformContentInfo;

/** The compat view of a content payload, backed by the platform one. */
public class ContentInfoCompat {
    /**
     * Holds the platform-side wrapper, so it can exist only where PlatformContentInfo can.
     */
    public final PlatformContentInfo compat;

    public ContentInfoCompat(PlatformContentInfo compat) {
        this.compat = compat;
    }
}
