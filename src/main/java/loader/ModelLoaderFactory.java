package loader;

import android.content.res.AssetManager;

/** Makes the fetcher for an asset path. */
public interface ModelLoaderFactory {
    /**
     * path is relative to the assets root, e.g. images/android-logo-mask.png.
     */
    com.bumptech.glide.load.data.DataFetcher<?> assetFetcher(AssetManager assets, String path);
}
