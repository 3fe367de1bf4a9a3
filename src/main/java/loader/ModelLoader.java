package loader;

import android.net.Uri;

/** Makes the fetcher for a content Uri. */
public interface ModelLoader {
    /**
     * Returns a Glide fetcher; the data arrives through its loadData callback.
     */
    com.bumptech.glide.load.data.DataFetcher<?> uriFetcher(Uri uri);
}
