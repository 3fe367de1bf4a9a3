/*
 * Lets callers assemble a ContentInfoCompat step by step, setting flags, extras and an image Uri
 * before build.
 */
package app.viewcompat;

import android.net.Uri;
import android.os.Bundle;

/** Builds a ContentInfoCompat. */
public interface ContentBuilder {
    ContentInfoCompat build();

    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setImageUri(Uri uri);
}
