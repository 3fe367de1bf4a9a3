package loader;

/** A loader of Uris through the given uri fetchers. */
public class DefaultFetcherFactory implements DataFetcher {
    /**
     * The ModelLoader that makes a fetcher for each content Uri.
     */
    public final ModelLoader loader;

    public DefaultFetcherFactory(ModelLoader loader) {
        this.loader = loader;
    }
}
