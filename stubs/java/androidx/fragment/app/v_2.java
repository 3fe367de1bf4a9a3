/** Stand-in for an AndroidX Fragment internal (v_2): a Fragment that exposes its host. */
package androidx.fragment.app;

public class v_2 extends Fragment {
    public x_2 E;
}
