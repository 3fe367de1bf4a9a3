package app.loaders;

import android.content.res.Resources;

import loader.DataFetcher;

/** Loads resource ids through the Uri loader it delegates to. */
public class ResourceIdLoader implements DataFetcher {
    /**
     * Final, so the delegate is fixed for the whole life of the loader.
     */
    public final DataFetcher delegate;

    public ResourceIdLoader(Resources resources, DataFetcher delegate) {
        this.delegate = delegate;
    }
}
