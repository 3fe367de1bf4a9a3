/*
 * Holds two components of any type, fixed at construction.
 */
package pair;

/** Two components. */
public class ComponentPair {
    public final Object first, second;

    public ComponentPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
