package functions;

import android.database.Cursor;

/** Receives the result of a query. */
public interface QueryCallback {
    /**
     * The cursor may hold no rows; read it with moveToNext until that returns false.
     */
    void onResult(Cursor cursor);
}
