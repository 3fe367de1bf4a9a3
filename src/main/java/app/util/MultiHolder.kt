/*
 * Wraps one untyped `payload` with an integer `kind`; each method casts `payload` to the type its
 * role needs. As a view-model factory it builds from an array of initializers. It also supplies
 * file-descriptor fetchers and reloads paged fragments. When a token refresh fails it schedules a
 * retry with doubling backoff. As a network callback it resets a fragment's pack list and then
 * chains a popular-categories request. The kind decides which branch `reload`, `build` and
 * `toString` take.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.IBinder
import android.os.RemoteException
import androidx.lifecycle.ViewModel
import app.packs.FragmentCallback
import app.packs.PackListFragment
import app.packs.PacksFragment
import app.packs.PagedFragment
import com.DraveLio.memesmexicanos.StickerPack
import com.DraveLio.memesmexicanos.api.apiRest
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.tasks.OnFailureListener
import appcontext.ContextHolder
import autherror.TokenRefreshException
import authrefresh.TokenRefresher
import authstate.TokenHolder
import decode.ResourceDecoder
import loader.AssetFetcherFactory
import loader.ConfigurableFactory
import loader.DataFetcher
import loader.DefaultFetcherFactory
import loader.LoadContext
import loader.ModelLoader
import loader.ModelLoaderFactory
import network.ApiClient
import refresh.Reloadable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.ModelExtras
import viewmodel.ModelFactory
import viewmodel.ModelInitializer

class MultiHolder(
    val payload: Any?,
    val kind: Int,
) : Reloadable, Callback<Any?>, ModelFactory, ResourceDecoder, ModelLoaderFactory, ModelLoader, ConfigurableFactory, OnFailureListener {
    constructor(context: Context) : this(ContextHolder(context), 7)
    /**
     * Kind 5 pairs with the initializer array that the two-argument `create` scans.
     */
    constructor(initializers: Array<ModelInitializer>) : this(initializers, 5)

    /**
     * Always throws; view models can only be made through the overload that takes extras.
     */
    override fun create(modelClass: Class<*>): ViewModel {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method.",
        )
    }

    override fun uriFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> = com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(payload as ContentResolver, uri)

    override fun assetFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.DataFetcher<*> = com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(assetManager, path)

    override fun create(modelClass: Class<*>, extras: ModelExtras): ViewModel {
        var result: ViewModel? = null
        // The whole array is scanned, so of several initializers for one class the last one's view
        // model is the result; an empty array always throws.
        for (initializer in (payload as Array<out ModelInitializer>)) {
            if (initializer.modelClass == modelClass) {
                result = initializer.initializer.apply(extras)
            }
        }
        // A class with no matching initializer throws, with the class name in the message.
        return result ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    /**
     * Kind 1 restarts a PagedFragment from page 0. Any other kind also resets the ad counter, so
     * ad spacing starts fresh, and reopens paging before loading packs again.
     */
    override fun reload() {
        when (kind) {
            1 -> {
                (payload as PagedFragment).apply {
                    pageIndex = 0
                    load()
                }
            }

            else -> {
                (payload as PackListFragment).apply {
                    adCounter = 0
                    pageIndex = 0
                    canLoadMore = true
                    loadPacks()
                }
            }
        }
    }

    override fun build(loadContext: LoadContext): DataFetcher =
        when (kind) {
            // Kind 8 builds an asset fetcher factory from `payload` as an AssetManager; all other
            // kinds use the default factory around this object.
            8 -> {
                AssetFetcherFactory(
                    0,
                    payload as AssetManager,
                    this,
                )
            }

            else -> {
                DefaultFetcherFactory(this)
            }
        }

    override fun onFailure(e: Exception) {
        // Only token-refresh failures are handled; any other exception is ignored.
        if (e is TokenRefreshException) {
            TokenRefresher.LOG.v("Failure to refresh token; scheduling refresh after failure")
            (payload as TokenHolder).refresher.apply {
                // Doubles the delay from 30 up to 960 seconds; 960 stays, anything else restarts at 30.
                retryDelay =
                    when (retryDelay.toInt()) {
                        30, 60, 120, 240, 480 -> 2L * retryDelay
                        960 -> 960L
                        else -> 30L
                    }
                val now = DefaultClock.getInstance().currentTimeMillis()
                // The delay is in seconds and scheduling is in milliseconds, e.g. a 120 s delay
                // sets the next refresh 120000 ms after now.
                val nextRefresh = now + retryDelay * 1000
                // The expiry is set to the same moment the retry is posted for, so the two stay in
                // step.
                expiryTime = nextRefresh

                TokenRefresher.LOG.v(
                    "Scheduling refresh for " + nextRefresh,
                )
                // The refresh runnable is posted after the same delay that was added to
                // `expiryTime`.
                handler.postDelayed(refreshRunnable, retryDelay * 1000)
            }
        }
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>,
    ) {
        // The reset runs only while the fragment is attached, and it happens before the body is
        // checked, so even an empty response clears the old list.
        val fragment = payload as PacksFragment
        if (!fragment.isAdded) {
            return
        }
        // Reiniciar la paginación
        fragment.pageIndex = 0
        // The size is read before clearing so that the removal notice covers exactly the rows that
        // were shown.
        val previousPacksSize = fragment.packs.size
        // Limpiar almacenamiento
        fragment.packs.clear()
        fragment.stickers.clear()
        fragment.emojis.clear()
        fragment.imageFiles.clear()
        // emojis always keeps one empty entry after a reset.
        fragment.emojis.add("")
        fragment.slides.clear()
        // With no previous rows there is nothing to remove, so no notice is sent.
        if (previousPacksSize > 0) {
            fragment.adapter.notifyItemRangeRemoved(0, previousPacksSize)
        }
        // The body goes to `slides`, and a single header row with view type 2 is added in front of
        // the list.
        if (response.isSuccessful && response.body() != null && !(response.body() as List<*>).isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            fragment.slides.addAll(response.body() as Collection<Nothing>)
            fragment.packs.add(
                StickerPack()
                    .setViewType(2),
            )
            // The header row takes one row slot (packIndex) and is inserted at position 0.
            fragment.packIndex++
            fragment.adapter.notifyItemInserted(0)
        }
        // Llamar a la API popularCategories solo si el fragmento sigue adjunto
        if (fragment.isAdded) {
            // The popular-categories request is made whether or not the response had a body, so
            // the list is refilled after every reset.
            val retrofit = ApiClient.getClient()
            val service = retrofit.create(apiRest::class.java)
            (service.PopularCategories() as Call<Any?>).enqueue(
                FragmentCallback(
                    fragment,
                    0,
                ),
            )
        }
    }

    /**
     * Does the same reset as `onResponse` but adds no header row, then still asks for popular
     * categories.
     */
    override fun onFailure(
        call: Call<Any?>,
        t: Throwable,
    ) {
        val fragment = payload as PacksFragment
        if (!fragment.isAdded) {
            return
        }
        fragment.pageIndex = 0
        val previousPacksSize = fragment.packs.size
        fragment.packs.clear()
        fragment.stickers.clear()
        fragment.emojis.clear()
        fragment.imageFiles.clear()
        fragment.emojis.add("")
        fragment.slides.clear()

        if (previousPacksSize > 0) {
            fragment.adapter.notifyItemRangeRemoved(0, previousPacksSize)
        }

        if (fragment.isAdded) {
            val retrofit = ApiClient.getClient()
            val service = retrofit.create(apiRest::class.java)
            (service.PopularCategories() as Call<Any?>).enqueue(
                FragmentCallback(
                    fragment,
                    0,
                ),
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String =
        when (kind) {
            // Kind 0 shows the string payload in angle brackets, e.g. "abc" becomes "<abc>".
            0 -> "<${payload as String}>"
            else -> super.toString()
        }

    /**
     * Sends `payload` as an AccountChangeEventsRequest over the binder and returns the response's
     * events; a RemoteException is passed on to the caller.
     */
    @Throws(RemoteException::class)
    override fun zza(binder: IBinder): Any {
        val response: AccountChangeEventsResponse = zze.zzb(binder).zzh(payload as AccountChangeEventsRequest)
        return response.events
    }
}
