/*
 * Callers fill the public params and then call create, which copies every field into a new
 * AppCompat AlertDialog.Builder and returns the built dialog. Each call builds a new dialog from
 * the values params holds at that moment.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.dialog.AlertParams;

/** Builds an AppCompat alert dialog from the values set in params. */
public class AlertDialogBuilder {
    public final Context context;
    /**
     * Made once per builder, with cancelable true and every other field null or 0 until a caller
     * sets it.
     */
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setView(params.view)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .setCancelable(params.cancelable)
                .setIcon(params.iconId)
                .create();
    }
}
