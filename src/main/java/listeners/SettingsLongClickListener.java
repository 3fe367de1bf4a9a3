/*
 * Long-pressing shows a short toast of the package name, a space and the installed versionName,
 * read from PackageManager.
 */
package listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

/** Long press on the third settings row: shows the package and version. */
public final class SettingsLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        Context context = view.getContext();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Toast.makeText(context, context.getPackageName() + " " + version, Toast.LENGTH_SHORT).show();
            // True consumes the long press; false after a failed package lookup shows nothing and
            // lets the view handle it as unconsumed.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
