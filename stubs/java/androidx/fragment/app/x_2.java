/** Stand-in for an AndroidX Fragment internal (x_2): a fragment host holding its activity. */
package androidx.fragment.app;

public class x_2 {
    public FragmentActivity t;
}
