package app.transport;

/** Provides an instance. */
public interface InstanceProvider {
    /**
     * The interface doesn't say whether each call returns a new or a shared instance.
     */
    Object get();
}
