package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.e_2;

/** Makes the fetcher for an asset path. */
public interface ModelLoaderFactory {
    e_2 assetFetcher(AssetManager assets, String path);
}
