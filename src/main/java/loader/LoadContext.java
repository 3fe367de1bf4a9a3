package loader;

/** The registry a factory builds in: the loader registered from one class to another. */
public interface LoadContext {
    /**
     * Keyed by the pair of model class and data class.
     */
    DataFetcher getLoader(Class modelClass, Class dataClass);
}
