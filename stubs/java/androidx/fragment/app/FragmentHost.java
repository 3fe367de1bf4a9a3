/** Stand-in for an AndroidX Fragment internal: a fragment host holding its activity. */
package androidx.fragment.app;

public class FragmentHost {
    public FragmentActivity activity;
}
