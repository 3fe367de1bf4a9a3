package app.transport;

/** Holds an instance (a Context). */
public class InstanceHolder {
    /**
     * Typed as Object, so readers cast it to Context themselves.
     */
    public Object instance;
}
