/*
 * Plain mutable values that AlertDialogBuilder.create reads; cancelable starts true, and the other
 * fields stay null or 0 until set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

/** What an AlertDialogBuilder puts in its dialog. */
public class AlertParams {
    public CharSequence title, positiveText, negativeText;
    public View view;
    public DialogInterface.OnClickListener positiveListener, negativeListener;
    public boolean cancelable = true;
    public int iconId;
}
