/** Stand-in for an AndroidX Lifecycle internal (N_2): the view model the initializer factory creates. */
package androidx.lifecycle;

public class N_2 extends Q_2 {
}
