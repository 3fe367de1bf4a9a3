/*
 * Wraps an Android Context in a public final field set once by the constructor.
 */
package appcontext;

import android.content.Context;

/** Holds a context. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
