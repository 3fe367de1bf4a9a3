package loader;

/** A loader built by a ConfigurableFactory. */
public interface DataFetcher {
}
