/*
 * Handles the support form's send button by validating the name, e-mail and message fields
 * together. Only if all three pass does it show a progress dialog and post the trimmed texts
 * through the shared Retrofit client. Because ApiClient posts callbacks to the main looper, the
 * answering callback runs on the UI thread.
 */
package inputs;

import android.app.ProgressDialog;
import android.view.View;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.api.apiRest;
import com.DraveLio.memesmexicanos.ui.SupportActivity;

import app.ui.callbacks.MultiTypeCallback;
import network.ApiClient;

/** Support "send": checks every field, then posts the message; MultiTypeCallback(0) answers. */
public final class ClickListener implements View.OnClickListener {
    public final SupportActivity activity;

    /**
     * The kind argument is ignored; only the activity is kept.
     */
    public ClickListener(SupportActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Non-short-circuit, so every invalid field shows its error.
        if (!(FieldWatcher.check(activity.nameInput) & FieldWatcher.check(activity.emailInput) & FieldWatcher.check(activity.messageInput))) {
            return;
        }
        // The dialog is indeterminate and not cancellable, and is kept in the activity's field
        // rather than a local.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
        // Arguments go e-mail first, then name, then message, each trimmed the same way the check
        // trimmed it.
        ApiClient.getClient().create(apiRest.class)
                .addSupport(activity.emailInput.getText().toString().trim(), activity.nameInput.getText().toString().trim(),
                        activity.messageInput.getText().toString().trim())
                .enqueue(new MultiTypeCallback(activity, 0));
    }
}
