/** Stand-in for an obfuscated Glide fetcher (m_2): a content Uri read through a ContentResolver. */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

public final class m_2 implements e_2 {
    public final ContentResolver resolver;

    public m_2(int kind, Uri uri, ContentResolver resolver) {
        this.resolver = resolver;
    }
}
