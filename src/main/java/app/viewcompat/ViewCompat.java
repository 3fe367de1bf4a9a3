/*
 * Keeps per-view state in a WeakHashMap, so an entry goes away once its view is no longer strongly
 * reachable.
 */
package app.viewcompat;

import java.util.WeakHashMap;

/** Per-view compat state. */
public class ViewCompat {
    public static WeakHashMap viewMap = new WeakHashMap();
}
