package app.components;

/** The seven parts a ComponentSet is made from. */
public class ComponentBundle {
    /**
     * The fields follow ComponentSet's constructor arguments in the same order: four refs, two
     * holders, then the runtime component.
     */
    public Object primaryRef, secondaryRef, tertiaryRef, quaternaryRef, primaryHolder, secondaryHolder,
            runtimeComponent;
}
