/*
 * Turns a page of sticker packs from the network into list rows and carries several unrelated
 * helpers, all working off one untyped `state` that each method casts to the type it needs. The
 * integer `kind` decides what the secondary constructor puts in `state` and which fetcher factory
 * `build` returns. `onResponse` is the main path: each valid pack becomes a row, its stickers are
 * stored per identifier, and ad rows are placed at fixed intervals. After that the adapter is told
 * about the new range. Separately, the class keeps a capped object pool, copies a stream to a file
 * with a pooled byte buffer, registers schema migrations by version, and passes a token on to a
 * continuation.
 */
package app.packs

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import arraypool.ByteArrayPool
import bundle.ComponentBundle
import callback.MessageCallback
import com.DraveLio.memesmexicanos.Sticker
import com.DraveLio.memesmexicanos.StickerPack
import com.DraveLio.memesmexicanos.entity.PackApi
import com.DraveLio.memesmexicanos.entity.StickerApi
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.orhanobut.hawk.Hawk
import encode.EncodeOptions
import encode.FileEncoder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.TreeMap
import loader.AssetFetcherFactory
import loader.ConfigurableFactory
import loader.DataFetcher
import loader.DefaultFetcherFactory
import loader.LoadContext
import loader.LoaderCache
import loader.ModelLoader
import loader.ModelLoaderFactory
import migration.SchemaMigration
import network.ApiClient
import pair.ComponentPair
import pool.PooledObject
import primary.PrimaryComponent
import provider.ObjectProvider
import refresh.Reloadable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import secondary.SecondaryComponent

/**
 * Every use of `state` is a cast, so calling a method whose cast does not match what `state` holds
 * throws ClassCastException; the caller must pair the right constructor argument with the methods
 * it uses.
 */
class PackLoaderCallback(var state: Any?, val kind: Int) :
    Reloadable,
    Callback<Any?>,
    ObjectProvider,
    ModelLoaderFactory,
    ModelLoader,
    FileEncoder,
    ConfigurableFactory,
    Continuation<Any?, Any?>
{
    /**
     * Kind 5 gives the deque that `obtainBuffer`/`releaseBuffer` need, kind 11 gives the map that
     * `addMigrations` needs, and kind 12 leaves `state` null; any other kind, such as 7 for
     * `build`, needs the primary constructor to supply a usable `state`.
     */
    constructor(kind: Int) : this(
        when (kind) {
            5 -> ArrayDeque<PooledObject>()
            8 -> LoaderCache(500L)
            11 -> LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>()
            12 -> null
            else -> Any()
        },
        kind,
    ) {
        when (kind) {
            5, 8, 11, 12 -> {}
            // The handler is created but not kept.
            else -> Handler(Looper.getMainLooper(), MessageCallback(this, 2))
        }
    }

    /**
     * Builds a two-level index: the outer map is keyed by start version in insertion order, and
     * each inner TreeMap is sorted by end version. For example, 1→2, 1→3 and 2→3 give {1: {2, 3},
     * 2: {3}}.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val targetMap: TreeMap<Int, SchemaMigration> =
                (state as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>).getOrPut(start) {
                    TreeMap<Int, SchemaMigration>()
                }
            val end = migration.endVersion
            // When the same start/end pair is added again, the later migration replaces the
            // earlier one; the warning is the only sign of this.
            if (targetMap.containsKey(end)) {
                Log.w(
                    "ROOM",
                    "Overriding migration " +
                            targetMap[end] + " with " + migration,
                )
            }
            targetMap[end] = migration
        }
    }
    /**
     * Requires `state` to be a ContentResolver; the fetcher opens the uri as a stream through it.
     */
    override fun uriFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> = StreamLocalUriFetcher(
        state  as ContentResolver,
        uri
    )

    override fun assetFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.DataFetcher<*> {
        return StreamAssetPathFetcher(
            assetManager,
            path,
        )
    }
    /**
     * Requires `state` to be a ComponentPair whose first and second members are the primary and
     * secondary components.
     */
    override fun provide(): Any? {
        val pair = state as ComponentPair
        return ComponentBundle(pair.first as PrimaryComponent, pair.second as SecondaryComponent)
    }
    /**
     * `poll` returns null on an empty deque, so a fresh object is made instead of waiting; the
     * lock is the deque itself, the same one `releaseBuffer` uses.
     */
    fun obtainBuffer(): PooledObject {
        synchronized((state as ArrayDeque<PooledObject>)) {
            val buffer = (state as ArrayDeque<PooledObject>).poll()
            return buffer ?: PooledObject()
        }
    }
    /**
     * Keeps at most 10 pooled objects. When 10 are already queued, the returned object is not
     * kept.
     */
    fun releaseBuffer(buffer: PooledObject){
        synchronized((state as ArrayDeque<PooledObject>)) {
            if ((state as ArrayDeque<PooledObject>).size < 10) {
                (state  as ArrayDeque<PooledObject>).offer(buffer)
            }
        }
    }
    /**
     * Takes and at once releases the monitor of `state`, so this returns only when no other thread
     * holds it, for example one inside `obtainBuffer` or `releaseBuffer`.
     */
    fun lockAll(){
        synchronized(state!!) {
        }
    }
    /**
     * Copies the whole input stream into `file` and returns true only if every write and the close
     * succeed. The 65536-byte buffer is borrowed from the pool and handed back in `finally` on
     * every path; the input stream is not closed here.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val bytes = (state as ByteArrayPool).get(65536, ByteArray::class.java) as ByteArray
        var success = false
        val stream  = (data  as InputStream)
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            var read: Int
            // `read` may fill only part of the buffer, so only `read` bytes are written. For a
            // 100000-byte stream that is 65536 and then 34464, then -1 ends the loop.
            while ((stream .read(bytes).also { read = it }) != -1) {
                fos.write(bytes, 0, read)
            }
            // Closing inside `try` means a failed flush on close counts as a failure; the close in
            // `finally` covers the case where a write threw first.
            fos.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            (state as ByteArrayPool).put(bytes)
        }
        return success
    }

    /**
     * Requires `state` to be a CategoriesFragment.
     */
    override fun reload() {
        (state  as CategoriesFragment).loadCategories()
    }

    /**
     * Kind 7 returns an asset fetcher factory built from `state` as an AssetManager and this
     * object; every other kind wraps this object in the default factory.
     */
    override fun build(loadContext: LoadContext): DataFetcher = when (kind) {
        7 -> {
            AssetFetcherFactory(
                0,
                state  as AssetManager,
                this,
            )
        }
        else -> {
            DefaultFetcherFactory(this)
        }
    }

    /**
     * The `isAdded` guard keeps a detached fragment's views from being touched; paging fields are
     * left as they are, so a failed page does not reopen loading.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        val fragment = (state  as PackListFragment)
        if (!fragment.isAdded) return
        fragment.progressBar.visibility = View.GONE
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val fragment = (state  as PackListFragment)
        if (!fragment.isAdded) return
        ApiClient.initialize(fragment.requireActivity())
        val status =
            fragment.requireActivity().applicationContext.getSharedPreferences("status_app", Context.MODE_PRIVATE)
        status.edit()
        // A failed, null or empty response adds no rows and leaves `pageIndex` and `canLoadMore`
        // unchanged; only the progress bar is hidden.
        if (response.isSuccessful && response.body() != null && !(response.body() as List<*>).isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val body = response.body() as List<PackApi>
            // The size before this page is kept so that only the newly appended rows, pack and ad
            // rows alike, are reported to the adapter.
            val lastPacksSize = fragment.stickerPacks.size
            for (i in body.indices) {
                // Packs that fail validation add no row and do not advance `adCounter`.
                if (fragment.isValidPack(body[i])) {
                    val packAux = body[i]
                    // The tray file name is the last path segment before any query, with spaces
                    // turned into underscores, e.g. "a/b/my tray.png?v=2" gives "my_tray.png".
                    fragment.stickerPacks.add(
                        StickerPack(
                            "${packAux.identifier}",
                            packAux.getName(),
                            packAux.getPublisher(),
                            packAux.getTrayImageFile().replaceFirst(
                                ".*/([^/?]+).*".toRegex(),
                                "$1",
                            ).replace(" ", "_"),
                            packAux.getTrayImageFile(),
                            packAux.getSize(),
                            packAux.getDownloads(),
                            packAux.getPremium(),
                            packAux.getTrusted(),
                            packAux.getCreated(),
                            packAux.getUser(),
                            packAux.getUserimage(),
                            packAux.getUserid(),
                            packAux.getPublisherEmail(),
                            packAux.getPublisherWebsite(),
                            packAux.getPrivacyPolicyWebsite(),
                            packAux.getLicenseAgreementWebsite(),
                            packAux.getAnimated(),
                            packAux.getTelegram(),
                            packAux.getSignal(),
                            packAux.getWhatsapp(),
                            packAux.getSignalurl(),
                            packAux.getTelegramurl(),
                        ),
                    )
                    // Each sticker is first collected in the fragment's `stickers` scratch list,
                    // and all of them share the fragment's `emojis` list.
                    val stickers: List<StickerApi> = packAux.getStickers()
                    for (j in stickers.indices) {
                        val stickerAux = stickers[j]
                        // The sticker file name is the last path segment with ".png" changed to
                        // ".webp", e.g. "x/y/cat.png" gives "cat.webp".
                        fragment.stickers.add(
                            Sticker(
                                stickerAux.getImageFileThum(),
                                stickerAux.getImageFile(),
                                stickerAux.getImageFile().replaceFirst(
                                    ".*/([^/?]+).*".toRegex(),
                                    "$1",
                                ).replace(".png", ".webp"),
                                fragment.emojis,
                            ),
                        )
                        // `imageFiles` is never cleared here, so it grows across packs and pages.
                        fragment.imageFiles.add(stickerAux.getImageFile())
                    }
                    // The scratch list is saved under the pack identifier, and the pack's stickers
                    // are then set from what Hawk returns for that key, with an empty list as the
                    // default.
                    Hawk.put(
                        "${packAux.identifier}",
                        fragment.stickers,
                    )
                    // This relies on `packIndex` pointing at the row just added; it advances once
                    // for each pack row and once for each ad row to stay in step.
                    fragment.stickerPacks[fragment.packIndex]
                        .setStickers(
                            Hawk.get(
                                "${packAux.identifier}",
                                ArrayList<Sticker>(),
                            ),
                        )
                    fragment.stickerPacks[fragment.packIndex].packApi = packAux
                    // Clearing the scratch list lets the next pack start from no stickers.
                    fragment.stickers.clear()
                    fragment.packIndex++
                    if (fragment.adsEnabled) {
                        // Counts valid packs. When the count reaches `adInterval` it resets, so
                        // with an interval of 3, an ad row follows packs 3, 6 and 9.
                        fragment.adCounter++
                        if (fragment.adCounter == fragment.adInterval) {
                            fragment.adCounter = 0
                            var adtype: String? = ""
                            // The stored type can equal at most one of "ADMOB" and "MAX", so each
                            // interval adds at most one ad row (view type 6 or 7). If the key is
                            // missing, no ad row is added, but the counter has still reset.
                            if (status.contains("ADMIN_NATIVE_TYPE")) {
                                adtype =
                                    status.getString(
                                        "ADMIN_NATIVE_TYPE",
                                        null,
                                    )
                            }
                            if (adtype == "ADMOB") {
                                fragment.stickerPacks.add(
                                    StickerPack()
                                        .setViewType(6),
                                )
                                fragment.packIndex++
                            }
                            adtype = ""
                            if (status.contains("ADMIN_NATIVE_TYPE")) {
                                adtype =
                                    status.getString(
                                        "ADMIN_NATIVE_TYPE",
                                        null,
                                    )
                            }
                            if (adtype == "MAX") {
                                fragment.stickerPacks.add(
                                    StickerPack()
                                        .setViewType(7),
                                )
                                fragment.packIndex++
                            }
                        }
                    }
                }
            }
            // Actualización parcial del adaptador
            fragment.adapter.notifyItemRangeInserted(lastPacksSize, fragment.stickerPacks.size - lastPacksSize)
            // The next page is requested, and further loading allowed, only after a successful
            // non-empty page.
            fragment.pageIndex++
            fragment.canLoadMore = true
        }
        // Reached on every path past the `isAdded` check, so the progress bar is always hidden
        // once a response arrives.
        fragment.progressBar.visibility = View.GONE
    }

    /**
     * On success the task's string result goes to the TokenContinuation in `state`; on failure the
     * exception message is logged and the fixed string is passed instead, so the continuation runs
     * either way.
     */
    override fun then(task: Task<Any?>): Any? = if (task.isSuccessful) {
        (state as com.bumptech.glide.TokenContinuation).then(
            task.result as String,
        )
    } else {
        Log.e(
            "RecaptchaCallWrapper",
            "Failed to get Recaptcha token, error - ${Preconditions.checkNotNull(task.exception).message}" +
                    "\n\n Failing open with a fake token.",
        )
        (state as com.bumptech.glide.TokenContinuation).then("NO_RECAPTCHA")
    }

    companion object{
        /**
         * Starts null, and nothing in this class assigns it.
         */
        @JvmField
        var sharedInstance: PackLoaderCallback? = null
    }
}
