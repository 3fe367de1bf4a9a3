package app.references;

/** A component reference. */
public class ComponentRef {
}
