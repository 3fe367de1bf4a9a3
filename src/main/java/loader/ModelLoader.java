package loader;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

/** Makes the fetcher for a content Uri. */
public interface ModelLoader {
    e_2 uriFetcher(Uri uri);
}
