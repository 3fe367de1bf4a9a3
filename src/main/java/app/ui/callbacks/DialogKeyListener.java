package app.ui.callbacks;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.DraveLio.memesmexicanos.ui.SlideActivity;

import functions.QueryCallback;
import gestures.ItemClickListener;
import listeners.SlideClickListener;

/**
 * Kind 28: a tap on an intro page acts like the "next" row. Kind 1: the back key closes the
 * download dialog. query is the QueryDispatch target.
 */
public class DialogKeyListener implements ItemClickListener, DialogInterface.OnKeyListener {
    public final Object owner;

    public DialogKeyListener(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        new SlideClickListener((SlideActivity) owner, 0).onClick(null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialog.dismiss();
        return true;
    }

    /** The library behind this call is not known; the request is only logged. */
    public void query(String uri, String[] projection, String sortOrder, String[] selectionArgs, String selection,
            String having, String where, String limit, QueryCallback callback) {
        Log.d("DialogKeyListener", "query " + uri);
    }
}
