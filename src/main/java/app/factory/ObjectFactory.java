package app.factory;

/** Creates an object. */
public interface ObjectFactory {
    /**
     * It has a single abstract method, so a lambda or method reference can implement it.
     */
    Object create();
}
