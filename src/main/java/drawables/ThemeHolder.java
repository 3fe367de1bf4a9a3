package drawables;

import android.util.TypedValue;

/** A per-thread TypedValue that callers read before loading a drawable. */
public final class ThemeHolder {
    /**
     * Each thread sees its own value; get() returns null until that thread sets one.
     */
    public static ThreadLocal<TypedValue> threadLocal = new ThreadLocal<>();
}
