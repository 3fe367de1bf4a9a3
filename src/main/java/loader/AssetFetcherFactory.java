package loader;

import android.content.res.AssetManager;

/** A loader of asset paths through the factory's asset fetchers. */
public class AssetFetcherFactory implements DataFetcher {
    public final int kind;
    public final AssetManager assets;
    public final ModelLoaderFactory factory;

    public AssetFetcherFactory(int kind, AssetManager assets, ModelLoaderFactory factory) {
        this.kind = kind;
        this.assets = assets;
        this.factory = factory;
    }
}
