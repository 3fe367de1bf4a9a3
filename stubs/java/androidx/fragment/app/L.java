/** Stand-in for an AndroidX Fragment internal (L): a queued permission request, the requesting fragment's id and its code. */
package androidx.fragment.app;

public class L {
    public String a;
    public int b;
}
