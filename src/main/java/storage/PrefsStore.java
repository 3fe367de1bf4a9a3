package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The "status_app" preferences, where the splash keeps the admin settings and the launch flags. */
public class PrefsStore {
    public final SharedPreferences preferences;
    /**
     * One editor is reused for every write.
     */
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getString(String key) {
        // A missing key reads as "", never as null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // apply() writes to disk in the background; the new value is readable at once.
        editor.apply();
    }
}
