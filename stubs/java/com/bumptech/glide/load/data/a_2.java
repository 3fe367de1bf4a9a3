/** Stand-in for an obfuscated Glide fetcher (a_2): a Uri read through a ContentResolver. */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

public final class a_2 implements e_2 {
    public final ContentResolver resolver;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
    }
}
