package app.ui.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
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
        // owner must be a SlideActivity here; the click listener receives a null view.
        new SlideClickListener((SlideActivity) owner, 0).onClick(null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialog.dismiss();
        return true;
    }

    /** Queries the content Uri (selection and where joined by AND) and hands the cursor to the callback. */
    public void query(String uri, String[] projection, String sortOrder, String[] selectionArgs, String selection,
            String having, String where, String limit, QueryCallback callback) {
        Bundle args = new Bundle();
        // concatenateWhere skips an empty side and wraps both otherwise; "a=1" and "b=2" become
        // "(a=1) AND (b=2)".
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, DatabaseUtils.concatenateWhere(selection, where));
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        args.putString(ContentResolver.QUERY_ARG_SQL_HAVING, having);
        args.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit);
        // owner must be a Context here, and this query overload takes a Bundle (API 26 and later).
        // The cursor may be null and is passed to the callback as is.
        callback.onResult(((Context) owner).getContentResolver().query(Uri.parse(uri), projection, args, null));
    }
}
