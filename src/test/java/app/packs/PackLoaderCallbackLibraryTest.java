/*
 * Exercises the roles a PackLoaderCallback takes depending on how it is constructed: migration
 * container, object pool, stream-to-file encoder, asset and Uri loader factory, component
 * provider, and token continuation. Helpers build named migrations, read the last Robolectric log
 * for a tag, and capture what a fetcher delivers. Another helper saves a file that the app's
 * sticker provider serves.
 */
package app.packs;

import static org.junit.Assert.*;

import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import arraypool.ByteArrayPool;
import bundle.ComponentBundle;
import com.bumptech.glide.Priority;
import com.bumptech.glide.TokenContinuation;
import com.bumptech.glide.load.data.DataFetcher;
import com.DraveLio.memesmexicanos.StickerContentProvider;
import com.DraveLio.memesmexicanos.StickerPack;
import com.google.android.gms.tasks.*;
import com.orhanobut.hawk.Hawk;
import encode.EncodeOptions;
import loader.*;
import migration.SchemaMigration;
import pair.ComponentPair;
import pool.PooledObject;
import primary.PrimaryComponent;
import secondary.SecondaryComponent;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** The library roles of PackLoaderCallback. */
@RunWith(RobolectricTestRunner.class)
public class PackLoaderCallbackLibraryTest {
    /**
     * The anonymous subclass only overrides toString, so the map text and log messages show the
     * given name.
     */
    static SchemaMigration m(int from, int to, String name) {
        return new SchemaMigration(from, to) {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns the numeric log priority, a space and the message of the newest entry, or null
        // when nothing was logged for the tag.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).type + " " + logs.get(logs.size() - 1).msg;
    }

    /** What the fetcher's loadData hands its callback: the data, or the failure. */
    public static Object load(DataFetcher<?> fetcher) {
        // Only a result delivered before loadData returns is captured; a callback that arrives
        // later would leave null.
        Object[] got = new Object[1];
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            public void onDataReady(Object data) {
                got[0] = data;
            }

            public void onLoadFailed(Exception e) {
                got[0] = e;
            }
        });
        return got[0];
    }

    /** A file the app's sticker provider serves (the tray of saved pack p), holding text. */
    public static Uri stickerUri(String text) throws IOException {
        // The file's name and its contents are the same text, under stickers/p in the app's files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers/p/" + text);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        StickerPack pack = new StickerPack();
        pack.identifier = "p";
        pack.trayImageFile = text;
        pack.stickers = new ArrayList<>();
        // Replaces the whole saved pack list with the single pack p, whose tray image is this
        // file.
        Hawk.put("whatsapp_sticker_packs", List.of(pack));
        return Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/stickers_asset/p/" + text);
    }

    /** An image of the framework's assets: a PNG, whose first bytes are its signature. */
    public static final String PNG = "images/android-logo-mask.png";

    @Test
    public void addMigrationsMapsByStartThenEndAndWarnsOnOverride() {
        PackLoaderCallback room = new PackLoaderCallback(11);
        // Two migrations share start version 1, so the state nests ends under starts as 1 maps to
        // {2, 3} and 2 maps to {3}. No pair repeats, so nothing is logged.
        room.addMigrations(m(1, 2, "M1_2"), m(1, 3, "M1_3"), m(2, 3, "M2_3"));
        assertNull(lastLog("ROOM"));
        // Adding the same 1 to 2 pair replaces M1_2 in place and logs a warning under ROOM naming
        // both.
        room.addMigrations(m(1, 2, "M1_2b"));
        assertEquals("{1={2=M1_2b, 3=M1_3}, 2={3=M2_3}}", room.getState().toString());
        assertEquals(Log.WARN + " Overriding migration M1_2 with M1_2b", lastLog("ROOM"));
    }

    @Test
    public void objectPoolKeepsAtMostTen() {
        PackLoaderCallback pool = new PackLoaderCallback(5);
        // An empty pool still hands out a new object.
        assertNotNull(pool.obtainBuffer());
        PooledObject first = new PooledObject();
        pool.releaseBuffer(first);
        // Eleven objects are released in all, but only ten are kept. Since the first one still
        // comes back, the extra release is dropped rather than the oldest one evicted.
        for (int i = 0; i < 10; i++) pool.releaseBuffer(new PooledObject());
        assertEquals(10, ((ArrayDeque) pool.getState()).size());
        assertSame(first, pool.obtainBuffer());
        pool.lockAll();
        // Calling lockAll on the instance built with 12 throws NullPointerException, while the
        // pool instance's lockAll completes.
        assertThrows(NullPointerException.class, new PackLoaderCallback(12)::lockAll);
    }

    @Test
    public void encodeCopiesTheStreamToAFileThroughAPooledBuffer() throws Exception {
        List<String> calls = new ArrayList<>();
        // The pool logs each request size and each return, and hands out fresh arrays of the asked
        // size.
        PackLoaderCallback encoder = new PackLoaderCallback(new ByteArrayPool() {
            public <T> T get(int size, Class<T> type) {
                calls.add("get " + size);
                return type.cast(new byte[size]);
            }

            public <T> void put(T array) {
                calls.add("put");
            }
        }, 0);
        // At 100,000 bytes the data is larger than one 65,536-byte buffer, so the copy must take
        // more than one read to finish.
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.bin");
        assertTrue(encoder.encode(new ByteArrayInputStream(data), out, new EncodeOptions()));
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
        // A path beneath an ordinary file cannot be opened, so encode reports false instead of
        // throwing.
        assertFalse(encoder.encode(new ByteArrayInputStream(data), new File(out, "no/such"), new EncodeOptions()));
        // Each encode takes one 65,536-byte buffer and gives it back, including the failed second
        // call.
        assertEquals(List.of("get 65536", "put", "get 65536", "put"), calls); // returned on failure too
    }

    @Test
    public void loaderFactoriesProvideAndThen() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        PackLoaderCallback assetFactory = new PackLoaderCallback(assets, 7);
        // Building with a context that returns null for every lookup still yields a factory
        // holding the same AssetManager.
        assertSame(assets, ((AssetFetcherFactory) assetFactory.build((a, b) -> null)).assets);
        byte[] head = new byte[4];
        ((InputStream) load(assetFactory.assetFetcher(assets, PNG))).read(head);
        // The first four bytes of a PNG are 0x89 followed by PNG. ISO-8859-1 maps each byte to one
        // char, so the bytes compare as this string.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        PackLoaderCallback uriFactory = new PackLoaderCallback(RuntimeEnvironment.getApplication().getContentResolver(), 0);
        // The Uri role builds a DefaultFetcherFactory whose ModelLoader is this same instance.
        assertSame(uriFactory, ((DefaultFetcherFactory) uriFactory.build((a, b) -> null)).loader);
        // The fetcher opens the provider Uri, and the stream yields the text that stickerUri
        // wrote.
        assertEquals("stream", new String(((InputStream) load(uriFactory.uriFetcher(stickerUri("stream")))).readAllBytes()));

        PrimaryComponent p = new PrimaryComponent();
        SecondaryComponent s = new SecondaryComponent();
        // provide packs the pair's two components into a bundle, keeping both instances unchanged.
        ComponentBundle bundle = (ComponentBundle) new PackLoaderCallback(new ComponentPair(p, s), 0).provide();
        assertSame(p, bundle.primary);
        assertSame(s, bundle.secondary);

        PackLoaderCallback wrapper = new PackLoaderCallback(new TokenContinuation() {
            public Object then(String token) {
                return "next:" + token;
            }
        }, 0);
        // A successful task's result is passed to the continuation as the token.
        assertEquals("next:tok", wrapper.then((Task) Tasks.forResult("tok")));
        // A failed task substitutes NO_RECAPTCHA as the token and logs an error carrying the
        // exception's message.
        assertEquals("next:NO_RECAPTCHA", wrapper.then((Task) Tasks.forException(new Exception("boom"))));
        assertTrue(lastLog("RecaptchaCallWrapper").startsWith(Log.ERROR + " Failed to get Recaptcha token, error - boom"));
    }
}
