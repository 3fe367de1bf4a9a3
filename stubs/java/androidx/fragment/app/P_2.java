/** Stand-in for an AndroidX Fragment internal (P_2): a concrete fragment manager. */
package androidx.fragment.app;

public class P_2 extends O_2 {
}
