package app.deferred;

/** An action queued until a lifecycle delegate exists. */
public interface DeferredAction {
    /**
     * It has a single method, so an implementation can be written as a lambda.
     */
    void zab();
}
