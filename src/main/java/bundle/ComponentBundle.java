/*
 * Pairs one primary and one secondary component in final fields set once by the constructor, so a
 * single value carries both.
 */
package bundle;

import primary.PrimaryComponent;
import secondary.SecondaryComponent;

/** A primary and a secondary component. */
public class ComponentBundle {
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;

    public ComponentBundle(PrimaryComponent primary, SecondaryComponent secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
