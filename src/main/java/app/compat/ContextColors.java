/*
 * Static wrappers over ContextCompat that return a color resource's value and the no-backup files
 * directory on any API level.
 */
package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Context helpers that work on every API level. */
public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static File getNoBackupFilesDir(Context context) {
        return ContextCompat.getNoBackupFilesDir(context);
    }
}
