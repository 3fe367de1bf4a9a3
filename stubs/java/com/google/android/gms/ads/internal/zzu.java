/** Stand-in for a Google Mobile Ads SDK internal (ads.internal.zzu): the search-ad host state StickerTask reads and writes. */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.WebView;

import ads.QueryParams;

import com.google.android.gms.internal.ads.zzauy;

import java.util.concurrent.Future;

public class zzu {
    public zzauy adInfo;
    public Future<?> adInfoFuture;
    public Context context;
    public QueryParams queryInfo;
    public WebView webView;

    /** The page the search-ad query is appended to. */
    public String zzq() {
        return "about:blank";
    }
}
