package app.arch;

/** Something that hands out an activity result registry (the fragment role of MultiHandler). */
public interface ValueSupplier {
    /**
     * Typed as Object, so each caller has to cast the returned registry itself.
     */
    Object getActivityResultRegistry();
}
