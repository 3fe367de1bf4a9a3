package app.retry;

/** A retry setting. */
public class RetryConfig {
    public boolean enabled, pending;
    /**
     * Typed as Object, so readers must cast value back to the type that was stored.
     */
    public Object value;
}
