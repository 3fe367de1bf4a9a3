/*
 * Opens the destination of a settings row, chosen by the kind fixed at construction. The store
 * branch first tries a market: link, which needs a store app to handle it. It falls back to the
 * web store page when starting that intent throws ActivityNotFoundException.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.DraveLio.memesmexicanos.ui.SettingsActivity;
import com.DraveLio.memesmexicanos.ui.SupportActivity;

/** Settings rows: kind 0 opens the support form, kind 1 the app's store page. */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 0, not only 1, reaches the store branch below.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, SupportActivity.class));
            return;
        }
        // The app's own package name is the id in both store links.
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
