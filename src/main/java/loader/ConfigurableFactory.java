package loader;

/** Builds a loader; the load context gives access to the loaders already registered. */
public interface ConfigurableFactory {
    /**
     * build may look up other registered loaders through loadContext.
     */
    DataFetcher build(LoadContext loadContext);
}
