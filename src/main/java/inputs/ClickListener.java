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

    public ClickListener(SupportActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SupportActivity a = activity;
        // Non-short-circuit, so every invalid field shows its error.
        if (!(FieldWatcher.check(a.nameInput) & FieldWatcher.check(a.emailInput) & FieldWatcher.check(a.messageInput))) {
            return;
        }
        a.progressDialog = ProgressDialog.show(a, null, a.getString(R.string.loading), true, false);
        ApiClient.getClient().create(apiRest.class)
                .addSupport(a.emailInput.getText().toString().trim(), a.nameInput.getText().toString().trim(),
                        a.messageInput.getText().toString().trim())
                .enqueue(new MultiTypeCallback(a, 0));
    }
}
