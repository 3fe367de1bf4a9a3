/** Stand-in for an AndroidX Fragment internal: a Fragment that exposes its host. */
package androidx.fragment.app;

public class OpenFragment extends Fragment {
    public FragmentHost host;
}
