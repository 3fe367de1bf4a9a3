package loader;

import android.content.res.AssetManager;

/** A loader of asset paths through the factory's asset fetchers. */
public class AssetFetcherFactory implements DataFetcher {
    /**
     * The same AssetManager that was passed in, not a copy.
     */
    public final AssetManager assets;

    public AssetFetcherFactory(int kind, AssetManager assets, ModelLoaderFactory factory) {
        this.assets = assets;
    }
}
