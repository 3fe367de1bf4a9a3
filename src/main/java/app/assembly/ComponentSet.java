/*
 * Stores its seven constructor arguments in one Object array in parameter order, a at index 0
 * through g at index 6.
 */
package app.assembly;

import app.references.ComponentRef;
import app.runtime.RuntimeComponent;

/** A set of components, kept in constructor order. */
public class ComponentSet {
    public final Object[] parts;

    public ComponentSet(ComponentRef a, ComponentRef b, ComponentRef c, ComponentRef d, ComponentHolder e,
                        ComponentHolder f, RuntimeComponent g) {
        parts = new Object[]{a, b, c, d, e, f, g};
    }
}
