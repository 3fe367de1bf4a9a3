/** Stand-in for an AndroidX Fragment internal (j0_2): an action run by apply(). */
package androidx.fragment.app;

public interface j0_2 {
    void a();
}
