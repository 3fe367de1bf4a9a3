package app.loaders;

import loader.DataFetcher;

/** A loader of one type over its options. */
public class TypedLoader implements DataFetcher {
    /**
     * The same options object the caller passed, shared rather than copied.
     */
    public final LoaderOptions options;

    public TypedLoader(LoaderOptions options, int type) {
        this.options = options;
    }
}
