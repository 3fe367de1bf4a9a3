/*
 * Checks that StickerTask in mode 2 builds the search-ad query URL from the host's query
 * parameters, signs it with the ad info when that is available, and loads the result into the
 * host's WebView.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import ads.QueryParams;
import com.DraveLio.memesmexicanos.AppTestBase;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzauy;
import com.google.android.gms.internal.ads.zzauz;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** StickerTask's ad mode builds the search-ad query URL and loads it into the WebView. */
@RunWith(RobolectricTestRunner.class)
public class StickerTaskAdModeTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each run gets a fresh WebView, so the last loaded URL belongs to this run alone; only
     * AppTestBase's static waitFor is used, which drives the main looper until the load shows up.
     */
    String run(zzu host) {
        host.webView = new WebView(activity);
        new StickerTask(host, 2).execute();
        AppTestBase.waitFor(() -> shadowOf(host.webView).getLastLoadedUrl() != null);
        return shadowOf(host.webView).getLastLoadedUrl();
    }

    @Test
    public void adModeLoadsTheSearchQueryUrl() {
        zzu host = new zzu();
        host.context = activity;
        host.queryInfo = new QueryParams();
        host.queryInfo.query = "cats";
        host.queryInfo.publisherId = "pub";
        host.queryInfo.appVersion = "7";
        // Added b before a, yet the URL lists a=1 before b=2.
        host.queryInfo.extraParams.put("b", "2");
        host.queryInfo.extraParams.put("a", "1");
        // The signer appends ms=x, so a signed URL ends with that parameter.
        zzauy signer = (uri, context) -> uri.buildUpon().appendQueryParameter("ms", "x").build();
        host.adInfoFuture = CompletableFuture.completedFuture(signer);
        // Parameter order is query, pubId, mappver, the extras, and then the signer's addition.
        assertEquals("about:blank#query=cats&pubId=pub&mappver=7&a=1&b=2&ms=x", run(host));

        // the ad data cannot be fetched: the earlier one is kept; it fails: the query stays unsigned
        host.adInfoFuture = CompletableFuture.failedFuture(new Exception());
        // The kept signer throws zzauz, so the URL is loaded without the ms parameter.
        host.adInfo = (uri, context) -> {
            throw new zzauz();
        };
        assertEquals("about:blank#query=cats&pubId=pub&mappver=7&a=1&b=2", run(host));
    }
}
