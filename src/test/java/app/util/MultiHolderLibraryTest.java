/*
 * Exercises MultiHolder in its roles: retry back-off after a token-refresh failure, a view-model
 * factory keyed by class, default toString behaviour, asset and content-resolver fetcher
 * factories, and a Play services auth call made through a Binder. Robolectric's main looper drives
 * the scheduled refresh, and the fetcher checks reuse load, stickerUri and PNG, imported from
 * another test class.
 */
package app.util;

import static app.packs.PackLoaderCallbackLibraryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.*;

import androidx.lifecycle.ViewModel;

import authrefresh.TokenRefresher;
import authstate.TokenHolder;
import autherror.TokenRefreshException;
import com.google.android.gms.auth.*;
import com.google.android.gms.internal.auth.zzf;
import coroutines.channels.ChannelConstantsKt;
import loader.*;
import viewmodel.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The library roles of MultiHolder. */
@RunWith(RobolectricTestRunner.class)
public class MultiHolderLibraryTest {
    @Test
    public void tokenRefreshFailureDoublesTheDelayUpTo960sAndSchedulesTheRefresh() {
        // An array so the refresh lambda can count its runs.
        int[] runs = {0};
        TokenHolder holder = new TokenHolder();
        TokenRefresher r = holder.refresher = new TokenRefresher();
        // Posts to the main looper, so idleFor controls when the refresh runs.
        r.handler = new Handler(Looper.getMainLooper());
        r.refreshRunnable = () -> runs[0]++;
        r.retryDelay = 30;
        MultiHolder mh = new MultiHolder(holder, 3);
        long before = System.currentTimeMillis();
        // A token failure doubles 30 to 60 and sets the expiry time to about now plus 60 seconds.
        mh.onFailure(new TokenRefreshException());
        assertEquals(60, r.retryDelay);
        // The bounds bracket the moment of the call, because the exact time is not known.
        assertTrue(r.expiryTime >= before + 60_000 && r.expiryTime <= System.currentTimeMillis() + 60_000);
        // At 59 seconds the refresh has not run; one more second runs it exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, runs[0]);

        List<Long> delays = new ArrayList<>();
        // Starts 60 to 480 double to 120 to 960, 960 stays at the cap, and a start of 45 yields
        // 30.
        for (long start : new long[] {60, 120, 240, 480, 960, 45}) {
            r.retryDelay = start;
            mh.onFailure(new TokenRefreshException());
            delays.add(r.retryDelay);
        }
        mh.onFailure(new IllegalStateException()); // not a token failure: nothing changes
        delays.add(r.retryDelay);
        assertEquals(List.of(120L, 240L, 480L, 960L, 960L, 30L, 30L), delays);
    }

    @Test
    public void viewModelFactoryCreatesOnlyForARegisteredClass() {
        ViewModel model = new ViewModel() {};
        // Only String has an initializer registered.
        MultiHolder factory = new MultiHolder(new ModelInitializer[] {new ModelInitializer(String.class, extras -> model)});
        assertSame(model, factory.create(String.class, new ModelExtras()));
        // An unregistered class fails, and the message names it.
        Exception e = assertThrows(IllegalArgumentException.class, () -> factory.create(Integer.class, new ModelExtras()));
        assertEquals("No initializer set for given class java.lang.Integer", e.getMessage());
        // The create overload without extras is unsupported.
        assertThrows(UnsupportedOperationException.class, () -> factory.create(String.class));
    }

    @Test
    public void symbolToStringAndLoaderFactories() throws IOException {
        // The symbol's toString wraps its name in angle brackets.
        assertEquals("<BUFFERED>", ChannelConstantsKt.BUFFERED.toString());
        // Role 1 keeps Object's default toString.
        assertTrue(new MultiHolder("x", 1).toString().startsWith("app.util.MultiHolder@"));

        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        MultiHolder assetFactory = new MultiHolder(assets, 8);
        // The lookup passed in answers null; the factory just keeps the same AssetManager.
        assertSame(assets, ((AssetFetcherFactory) assetFactory.build((a, b) -> null)).assets);
        byte[] head = new byte[4];
        ((AssetFileDescriptor) load(assetFactory.assetFetcher(assets, PNG))).createInputStream().read(head);
        // ISO-8859-1 maps byte 0x89 to a single character, so the first four bytes compare as the
        // PNG signature.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MultiHolder uriFactory = new MultiHolder(resolver, 3);
        // Role 3 over a resolver keeps a reference to itself in its factory and opens URIs as
        // parcel file descriptors.
        assertSame(uriFactory, ((DefaultFetcherFactory) uriFactory.build((a, b) -> null)).loader);
        ParcelFileDescriptor file = (ParcelFileDescriptor) load(uriFactory.uriFetcher(stickerUri("pfd")));
        assertEquals("pfd", new String(new FileInputStream(file.getFileDescriptor()).readAllBytes()));
    }

    @Test
    public void zzaAsksTheAuthServiceForAccountChangeEvents() throws Exception {
        AccountChangeEventsRequest request = new AccountChangeEventsRequest().setAccountName("a@b.c");
        List<AccountChangeEvent> events = new ArrayList<>();
        Object[] asked = new Object[1];
        zzf service = (zzf) Proxy.newProxyInstance(zzf.class.getClassLoader(), new Class<?>[] {zzf.class},
                (p, m, args) -> {
                    asked[0] = args[0];
                    return new AccountChangeEventsResponse(events);
                });
        Binder binder = new Binder();
        binder.attachInterface(service, "com.google.android.auth.IAuthManagerService");
        assertSame(events, new MultiHolder(request, 0).zza(binder));
        assertSame(request, asked[0]);
    }
}
