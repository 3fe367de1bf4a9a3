package provider;

/** Provides an object. */
public interface ObjectProvider {
    /**
     * Returns Object, so callers cast it to the type they expect.
     */
    Object provide();
}
