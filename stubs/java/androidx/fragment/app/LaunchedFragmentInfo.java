/** Stand-in for an AndroidX Fragment internal: a queued permission request, the requesting fragment's id and its code. */
package androidx.fragment.app;

public class LaunchedFragmentInfo {
    public String who;
    public int requestCode;
}
