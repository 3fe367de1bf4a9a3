/*
 * Opens an SQLite database under the given name and version through SQLiteOpenHelper; its create
 * and upgrade hooks leave the schema as it is.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event store database helper (name and schema version as given). */
public class EventStoreHelper extends SQLiteOpenHelper {
    public static int schemaVersion = 5;

    /**
     * version is unboxed for super, so a null Integer throws NullPointerException; no factory is
     * passed, so the default cursor factory is used.
     */
    public EventStoreHelper(Context context, Integer version, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
