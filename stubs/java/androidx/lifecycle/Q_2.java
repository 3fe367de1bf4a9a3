/** Stand-in for an AndroidX Lifecycle internal (Q_2): the base type a view-model factory creates. */
package androidx.lifecycle;

public abstract class Q_2 {
}
