/** Stand-in for an obfuscated Glide fetcher (j_2): a file in the app's assets. */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public final class j_2 implements e_2 {
    public final String path;

    public j_2(AssetManager assets, String path, int kind) {
        this.path = path;
    }
}
