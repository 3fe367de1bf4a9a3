/** Stand-in for an AndroidX Fragment internal (O_2): the fragment manager's queued permission requests and its fragments by id. */
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public abstract class O_2 {
    public final ArrayDeque<L> D = new ArrayDeque<>();
    public final Store c = new Store();

    /** The fragments by id. */
    public static class Store extends HashMap<String, v_2> {
        public v_2 c(String who) {
            return get(who);
        }
    }
}
