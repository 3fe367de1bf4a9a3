/** Stand-in for an AndroidX Fragment internal: the fragment manager's queued permission requests and its fragments by id. */
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public class FragmentManagerRecords {
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    /** The fragments by id. */
    public static class Store extends HashMap<String, OpenFragment> {
        public OpenFragment findFragmentByWho(String who) {
            return get(who);
        }
    }
}
