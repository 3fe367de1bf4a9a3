/*
 * Packs many unrelated callback and helper roles into one class. Each instance holds a kind number
 * fixed at construction and a target object, and each interface method casts target to the type it
 * needs and acts on it. So which methods may be called depends on how the instance was built; a
 * method whose cast does not match target throws ClassCastException. Network callbacks, permission
 * results and toString branch on kind, while the stream, view, builder, preference, registry, key
 * and client methods rely only on target's type. There is no other state, apart from what the
 * target objects themselves hold.
 */
package app.stickers;

import app.arch.ValueSupplier;
import app.common.AlertDialogBuilder;
import app.common.Diagnostics;
import app.common.MemoryCache;
import app.compat.ContextColors;
import app.contentinfo.PlatformContentInfo;
import app.deferred.DeferredAction;
import app.dialog.AlertParams;
import app.imageheader.DataReader;
import app.imageheader.EndOfStreamException;
import app.keys.KeyProvider;
import storage.PrefsStore;
import app.registry.RegistryEntry;
import app.requests.ManagerFragment;
import app.requests.TreeNode;
import app.retry.RetryConfig;
import app.scrolling.TimerOwner;
import app.services.ServiceProvider;
import app.signals.CancelListener;
import app.ui.callbacks.SplashDialogClickListener;
import app.viewcompat.ContentBuilder;
import app.viewcompat.ContentInfoCompat;
import app.viewcompat.ContentInfoHelper;
import app.viewcompat.InsetsImpl;
import app.viewcompat.InsetsListener;
import app.viewcompat.ViewCommand;
import app.viewcompat.ViewCompat;
import app.viewcompat.WindowInsetsCompat;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.OpenCoordinatorLayout;
import androidx.core.widget.OpenNestedScrollView;
import androidx.fragment.app.FragmentHost;
import androidx.fragment.app.FragmentManagerRecords;
import androidx.fragment.app.LaunchedFragmentInfo;
import androidx.fragment.app.OpenFragment;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.ApiResponse;
import com.DraveLio.memesmexicanos.entity.ApiValue;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.DraveLio.memesmexicanos.ui.CategoryActivity;
import com.DraveLio.memesmexicanos.ui.HomeActivity;
import com.DraveLio.memesmexicanos.ui.NotificationActivity;
import com.DraveLio.memesmexicanos.ui.SearchActivity;
import com.DraveLio.memesmexicanos.ui.SplashActivity;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.CompositeClient;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.dynamic.OpenDeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzapn;
import com.google.android.gms.internal.ads.zzaps;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzddr;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.material.behavior.OpenSwipeDismissBehavior;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiHandler implements DataReader, ContentBuilder, OnDelegateCreatedListener, TreeNode,
        InsetsListener, TimerOwner, ViewCommand, ValueSupplier,
        ActivityResultCallback, CancelListener, zzapn, zzgbo,
        zabz, Callback, KeyProvider {

    public static MultiHandler sharedInstance;
    /**
     * Chooses the branch in the constructors, onActivityResult, onFailure, onResponse and
     * toString. It is final, so an instance cannot change role after construction.
     */
    public final int kind;
    /**
     * Every interface method casts and works on this object, so its type must match the method
     * called: an InputStream for the byte readers, a SharedPreferences for clearPreferences, an
     * ArrayList of RegistryEntry for findAdapter, and so on. It is public and not final, so
     * callers may replace it.
     */
    public Object target;

    /**
     * Sets only kind and leaves target null, so any method that uses target throws
     * NullPointerException until target is assigned.
     */
    public MultiHandler(int variant, boolean flag) {
        this.kind = variant;
    }

    /**
     * Kind 13 sets up the instance-id preferences with a restore check. Every other kind builds an
     * in-memory cache sized from the device's memory class.
     */
    public MultiHandler(Context context, int variant) {
        this.kind = variant;

        switch (kind) {
            case 13: {
                // The private preferences become target, so clearPreferences wipes this same
                // store.
                SharedPreferences sp = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                this.target = sp;

                // The no-backup directory is left out of device backups, so the marker exists only
                // where it was made. A missing marker alongside non-empty preferences is treated
                // as a restore.
                File noBackupDir = ContextColors.getNoBackupFilesDir(context);
                File marker = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
                if (!marker.exists()) {
                    try {
                        // createNewFile returns false when the file already exists, so only the
                        // call that creates the marker runs the check. Once the marker exists,
                        // later starts skip the whole block.
                        if (marker.createNewFile()) {
                            boolean empty;
                            // Locks on this, the same monitor clearPreferences uses, so this read
                            // never interleaves with a clear.
                            synchronized (this) {
                                empty = sp.getAll().isEmpty();
                            }
                            // Empty preferences count as a fresh install, so nothing is cleared.
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                clearPreferences();
                            }
                        }
                    } catch (IOException e) {
                        // A failure to create the marker is only logged and
                        // the preferences are left untouched, so the check repeats on the next
                        // start.
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                return;
            }
            default: {
                StringBuilder buffer = Diagnostics.buffer;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // a seventh of the memory class in bytes, the large one when the app asks for a large heap
                int cacheSize = (int) (((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0
                        ? manager.getLargeMemoryClass() : manager.getMemoryClass()) * 1048576L / 7L);
                // The product is taken in long, so a memory class of 2048 or more cannot overflow
                // int before the division. For example, a memory class of 192 gives 192 × 1048576
                // / 7 = 28760941 bytes.
                this.target = new MemoryCache(cacheSize);
                return;
            }
        }
    }

    /**
     * Fixes kind at 10 and stores the builder returned by ContentInfoHelper.createBuilder for clip
     * and flags. build and the three setters then cast target to that platform builder.
     */
    public MultiHandler(ClipData clip, int flags) {
        this.kind = 10;
        this.target = ContentInfoHelper.createBuilder(clip, flags);
    }

    /**
     * Kind 8 starts an empty list for findAdapter to search. Any other kind stores a RetryConfig
     * that starts enabled, not pending and with a null value.
     */
    public MultiHandler(int variant) {
        this.kind = variant;

        switch (variant) {
            case 8:
                this.target = new ArrayList<>();
                return;
            default: {
                RetryConfig cfg = new RetryConfig();
                cfg.enabled = true;
                cfg.pending = false;
                cfg.value = null;
                new RetryTracker();
                this.target = cfg;
                return;
            }
        }
    }

    /**
     * Throws IllegalStateException when the length of data differs from expected, and the message
     * names what and both lengths. For example, a 20-byte key checked against 16 gives "Key should
     * be 16 bytes long but is 20". A null data throws NullPointerException.
     */
    public static void checkLength(int expected, String what, byte[] data) {
        int ln = data.length;
        if (ln != expected)
            throw new IllegalStateException(what + " should be " + expected + " bytes long but is " + ln);
    }

    /**
     * Reads a big-endian unsigned 16-bit value: bytes 0x12 then 0x34 give 0x1234 = 4660. Each byte
     * read throws EndOfStreamException at end of stream, so a stream with one byte left fails
     * after consuming it.
     */
    @Override
    public int atomicFlags() throws IOException {
        int hi = readUnsignedByte();
        int lo = readUnsignedByte();
        return (hi << 8) | lo;
    }

    /**
     * target must be a Runnable, and it runs at once on the calling thread.
     */
    @Override
    public void apply() {
        ((Runnable) target).run();
    }

    /**
     * Wraps the platform ContentInfo twice so callers get the compat type. Call it after the
     * setters, since it builds from whatever the builder holds at that moment.
     */
    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new PlatformContentInfo(((android.view.ContentInfo.Builder) target).build()));
    }

    /**
     * Leaves the view untouched and returns false when the wrapped behavior refuses it. Otherwise
     * it shifts the child a full width sideways and makes it fully transparent.
     */
    @Override
    public boolean canSwipeDismissView(View child) {
        OpenSwipeDismissBehavior swipe = (OpenSwipeDismissBehavior) target;
        if (!swipe.canSwipeDismissView(child))
            return false;

        WeakHashMap viewMap = ViewCompat.viewMap;
        // Swipe direction 0 in RTL or 1 in LTR mirrors the move, so a
        // 300 px wide child is shifted by -300 instead of +300.
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean mirror = (swipe.direction == 0 && isRtl) || (swipe.direction == 1 && !isRtl);
        int width = child.getWidth();
        int shift = mirror ? -width : width;
        child.offsetLeftAndRight(shift);
        child.setAlpha(0.0F);
        return true;
    }

    /**
     * Kind 17 treats result as a map from permission name to grant flag and routes it to the
     * waiting fragment. Every other kind treats result as one Boolean from a notification
     * permission request.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            default:
                // Both outcomes open the slide screen. A denial first writes 2 under
                // permisoConcedido in the permisos preferences, applied asynchronously.
                boolean approved = (Boolean) result;
                NotificationActivity act = (NotificationActivity) target;
                if (approved) {
                    act.openSlideActivity();
                } else {
                    SharedPreferences p = act.getSharedPreferences("permisos", Context.MODE_PRIVATE);
                    p.edit().putInt("permisoConcedido", 2).apply();
                    act.openSlideActivity();
                }
                break;
            case 17:
                Map<String, Boolean> answers = (Map<String, Boolean>) result;
                String[] order = answers.keySet().toArray(new String[0]);
                List<Boolean> vals = new ArrayList<>(answers.values());
                int[] mapped = new int[vals.size()];
                for (int i = 0; i < mapped.length; i++)
                    mapped[i] = vals.get(i) ? 0 : -1;

                FragmentManagerRecords mgr = (FragmentManagerRecords) target;
                // Takes the oldest launch record first. An empty queue means no request is
                // outstanding, so the result is only logged.
                LaunchedFragmentInfo pending = mgr.launchedFragments.pollFirst();
                if (pending == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    break;
                }
                String who = pending.who;
                // The fragment is looked up by its who id rather than held directly. A fragment
                // that no longer exists yields null, and the result is dropped with a warning.
                OpenFragment waiting = mgr.fragmentStore.findFragmentByWho(who);
                if (waiting == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    break;
                }
                // Uses the request code recorded at launch, since the result map carries none.
                waiting.onRequestPermissionsResult(pending.requestCode, order, mapped);
                break;
        }
    }

    /**
     * Uses the host's own registry when the fragment host implements ActivityResultRegistryOwner, otherwise the registry
     * of the fragment's activity; requireActivity throws when the fragment is not attached.
     */
    @Override
    public Object getActivityResultRegistry() {
        OpenFragment host = (OpenFragment) target;
        FragmentHost fmHost = host.host;
        if (fmHost instanceof ActivityResultRegistryOwner)
            return fmHost.activity.getActivityResultRegistry();
        return host.requireActivity().getActivityResultRegistry();
    }

    /**
     * Returns at once when the insets equal the last ones, so a repeated dispatch does no layout
     * work.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        OpenCoordinatorLayout root = (OpenCoordinatorLayout) target;
        if (Objects.equals(root.lastInsets, insets))
            return insets;

        root.lastInsets = insets;
        // A positive top inset turns on the status bar background. Drawing is skipped only when
        // there is neither that nor a view background, so onDraw still runs when either needs
        // painting.
        boolean top = insets.getInsetTop() > 0;
        root.drawStatusBarBackground = top;
        root.setWillNotDraw(!top && root.getBackground() == null);

        InsetsImpl state = insets.insetsImpl;
        if (!state.isConsumed()) {
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View c = root.getChildAt(i);
                WeakHashMap viewMap = ViewCompat.viewMap;
                if (!c.getFitsSystemWindows())
                    continue;

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) c.getLayoutParams();
                if (params.getBehavior() == null)
                    continue;

                if (state.isConsumed())
                    break;
            }
        }
        // Any change in insets requests a layout pass, so children are laid out again against the
        // new values.
        root.requestLayout();
        return insets;
    }

    /**
     * Forwards to the platform builder in target, so it only works on instances built from
     * ClipData.
     */
    @Override
    public void setFlags(int value) { /* redirect to ContentInfoHelper */
        ContentInfoHelper.setFlags((android.view.ContentInfo.Builder) target, value);
    }

    /**
     * Sets extras on the same builder as setFlags. Extras set after build do not appear in a
     * ContentInfo already built.
     */
    @Override
    public void setExtras(android.os.Bundle extras) {
        ContentInfoHelper.setExtras((android.view.ContentInfo.Builder) target, extras);
    }

    /**
     * Goes to ContentInfoHelper.setLinkUri, so the uri is stored as the builder's link URI.
     */
    @Override
    public void setImageUri(Uri uri) {
        ContentInfoHelper.setLinkUri((android.view.ContentInfo.Builder) target, uri);
    }

    /**
     * Returns how many bytes were really skipped, which is fewer than want only at end of stream.
     * A negative want skips nothing and returns 0.
     */
    @Override
    public long skipBytes(long want) throws IOException {
        if (want < 0L)
            return 0L;

        long remaining = want;
        while (remaining > 0L) {
            InputStream s = (InputStream) target;
            // InputStream.skip may return 0 before the end, so one read then decides: -1 stops the
            // loop, and any byte counts as one skipped. For example, want 10 with skips of 6, 0
            // (then one byte read) and 3 returns 10.
            long moved = s.skip(remaining);
            if (moved > 0L) {
                remaining -= moved;
                continue;
            }
            if (s.read() == -1)
                break;
            --remaining;
        }
        return want - remaining;
    }

    /**
     * Returns a value from 0 to 255. End of stream throws EndOfStreamException instead of
     * returning -1, so callers never see that sentinel.
     */
    @Override
    public short readUnsignedByte() throws IOException {
        InputStream st = (InputStream) target;
        int v = st.read();
        if (v == -1)
            throw new EndOfStreamException();
        return (short) v;
    }

    /**
     * A zero velocity does not fling and returns false. Otherwise the running scroll animation is
     * aborted first, so the fling starts from rest. The float is truncated toward zero, so -1500.7
     * flings at -1500.
     */
    @Override
    public boolean boost(float strength) {
        if (strength == 0.0F)
            return false;
        stop();
        ((OpenNestedScrollView) target).fling((int) strength);
        return true;
    }

    /**
     * Fills dst from index 0 until n bytes are read or the stream ends, and returns the count. For
     * n of 0, nothing is read and 0 is returned.
     */
    @Override
    public int readFully(int n, byte[] dst) throws IOException {
        int offset = 0;
        int res = 0;
        while (offset < n) {
            res = ((InputStream) target).read(dst, offset, n - offset);
            if (res == -1)
                break;
            offset += res;
        }
        // Throws only when nothing at all was read. A partial read that then hits end of stream
        // returns the partial count, so n of 8 with 5 bytes left returns 5.
        if (offset == 0 && res == -1)
            throw new EndOfStreamException();
        return offset;
    }

    /**
     * Returns the scroll view's vertical scroll factor with its sign flipped.
     */
    @Override
    public float getScrollFactor() {
        return -((OpenNestedScrollView) target).getVerticalScrollFactorCompat();
    }

    /**
     * Aborts the scroller's animation where it stands; boost calls this before each fling.
     */
    @Override
    public void stop() {
        ((OpenNestedScrollView) target).scroller.abortAnimation();
    }

    /**
     * The delegate is assigned before the queued actions are called, so any action that reads
     * helper.delegate finds it set. It then calls zab on each queued DeferredAction in iteration
     * order, empties the queue so none is called twice, and clears the saved state.
     */
    @Override
    public void onDelegateCreated(LifecycleDelegate delegate) {
        OpenDeferredLifecycleHelper helper = (OpenDeferredLifecycleHelper) target;
        helper.delegate = delegate;
        Iterator it = helper.pendingActions.iterator();
        while (it.hasNext())
            ((DeferredAction) it.next()).zab();
        helper.pendingActions.clear();
        helper.savedState = null;
    }

    /**
     * For the category screen (kind 25) and the search screen (kind 28), a failed call stops the
     * refresh spinner, hides the list and the empty image and shows the error layout. Other kinds,
     * the splash screen, move on to the next screen.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 25:
                CategoryActivity act = (CategoryActivity) target;
                act.swipeRefresh.setRefreshing(false);
                act.recyclerView.setVisibility(View.GONE);
                act.emptyImage.setVisibility(View.GONE);
                act.emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 28:
                SearchActivity s = (SearchActivity) target;
                s.refreshLayout.setRefreshing(false);
                s.recyclerView.setVisibility(View.GONE);
                s.emptyImage.setVisibility(View.GONE);
                s.emptyStateLayout.setVisibility(View.VISIBLE);
                break;
            default:
                SplashActivity activity = (SplashActivity) target;
                // The first-run flag picks the destination. Until the flag is "true", the
                // notification screen opens and the flag is then set. Later runs go straight to
                // home with the same slide animation.
                if (!activity.prefs.getString("first").equals("true")) {
                    activity.startActivity(new Intent(activity, NotificationActivity.class));
                    activity.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                    activity.finish();
                    activity.prefs.putString("first", "true");
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                    activity.finish();
                }
                break;
        }
    }

    /**
     * The split follows onFailure: kind 25 fills the category list, kind 28 fills search results,
     * and any other kind reads splash settings.
     */
    @Override
    public void onResponse(Call call, Response resp) {
        switch (kind) {
            case 25: {
                boolean ok = resp.isSuccessful();
                Integer zero = 0;
                CategoryActivity act = (CategoryActivity) target;
                // A successful response with a body rebuilds the list, and an empty body list
                // shows the empty image. An unsuccessful status or a null body shows the error
                // layout.
                if (ok && resp.body() != null) {
                    SharedPreferences p = act.getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
                    p.edit();
                    if (((List) resp.body()).size() != 0) {
                        // offset is the index in packs of the pack just added, ad rows included,
                        // so it restarts at 0 with the cleared list.
                        act.offset = zero;
                        int oldSize = act.packs.size();
                        act.packs.clear();
                        // The removal uses the size taken before clear, so the adapter drops
                        // exactly the rows it was showing.
                        act.adapter.notifyItemRangeRemoved(0, oldSize);
                        act.filteredPacks.clear();
                        act.pendingIds.clear();
                        act.selectedPacks.clear();
                        act.pendingIds.add("");
                        for (int it = 0; it < ((List) resp.body()).size(); it++) {
                            // Packs that isNotReported rejects are skipped entirely and advance
                            // neither offset nor the ad counter.
                            if (act.isNotReported((PackApi) ((List) resp.body()).get(it))) {
                                PackApi pa = (PackApi) ((List) resp.body()).get(it);
                                String packKey = String.valueOf(pa.getIdentifier());
                                // The regex keeps the last path segment without its query, and
                                // spaces become underscores. So "a/b/tray img.png?v=2" gives the
                                // tray file name "tray_img.png".
                                act.packs.add(new StickerPack(
                                        packKey, pa.getName(), pa.getPublisher(),
                                        pa.getTrayImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(" ", "_"),
                                        pa.getTrayImageFile(), pa.getSize(), pa.getDownloads(), pa.getPremium(),
                                        pa.getTrusted(), pa.getCreated(), pa.getUser(), pa.getUserimage(),
                                        pa.getUserid(), pa.getPublisherEmail(), pa.getPublisherWebsite(),
                                        pa.getPrivacyPolicyWebsite(), pa.getLicenseAgreementWebsite(),
                                        pa.getAnimated(), pa.getTelegram(), pa.getSignal(), pa.getWhatsapp(),
                                        pa.getSignalurl(), pa.getTelegramurl()
                                ));

                                List<StickerApi> list = pa.getStickers();
                                for (int j = 0; j < list.size(); j++) {
                                    StickerApi s = list.get(j);
                                    // Uses the same last-segment extraction, then replaces every
                                    // ".png" with ".webp", so "x/y/s1.png" gives "s1.webp".
                                    Sticker stk = new Sticker(
                                            s.getImageFileThum(),
                                            s.getImageFile(),
                                            s.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png", ".webp"),
                                            act.pendingIds
                                    );
                                    // filteredPacks collects one pack's stickers and is cleared
                                    // after they are saved. selectedPacks is not cleared inside
                                    // the loop, so it collects image URLs across all packs of this
                                    // response.
                                    act.filteredPacks.add(stk);
                                    act.selectedPacks.add(s.getImageFile());
                                }
                                // The stickers are stored with Hawk under the pack's identifier.
                                // The pack then gets the list read back under that key, which
                                // defaults to a new empty list when nothing is stored.
                                Hawk.put(packKey, act.filteredPacks);

                                // offset still points at the pack just added, because it is
                                // incremented only after this.
                                StickerPack current = (StickerPack) act.packs.get(act.offset);
                                List val = Hawk.get(packKey, new ArrayList());
                                current.setStickers(val);
                                current.packApi = pa;
                                act.filteredPacks.clear();

                                act.offset++;
                                // With native ads on, every nativeAdLines-th accepted pack is
                                // followed by an ad row. With nativeAdLines 3, packs 3, 6 and 9
                                // each get one. The counter advances only when ads are on, because
                                // && stops first, and it resets to 0 at each slot.
                                if (act.nativeAdsEnabled
                                        && ++act.adsShown == act.nativeAdLines) {
                                    act.adsShown = zero;

                                    String admKey = "ADMIN_NATIVE_TYPE";
                                    // A missing ADMIN_NATIVE_TYPE yields an empty string, which
                                    // matches neither type value, so the slot passes with no row
                                    // added.
                                    String admVal = p.contains(admKey) ? p.getString(admKey, null) : "";
                                    if (admVal.equals("ADMOB")) {
                                        // The first type value adds a row of view type 6 and the
                                        // second one view type 7. Each ad row also advances
                                        // offset, so offset keeps matching the next pack's index.
                                        act.packs.add(new StickerPack().setViewType(6));
                                        act.offset++;
                                    }
                                    admVal = p.contains(admKey) ? p.getString(admKey, null) : "";
                                    if (admVal.equals("MAX")) {
                                        act.packs.add(new StickerPack().setViewType(7));
                                        act.offset++;
                                    }
                                }
                            }
                        }
                        // Inserts every row from position 0, mirroring the full removal above.
                        // page advances once per successful non-empty load.
                        act.adapter.notifyItemRangeInserted(0, act.packs.size());
                        act.page++;
                        act.recyclerView.setVisibility(View.VISIBLE);
                        act.emptyImage.setVisibility(View.GONE);
                        act.emptyLayout.setVisibility(View.GONE);
                    } else {
                        act.recyclerView.setVisibility(View.GONE);
                        act.emptyImage.setVisibility(View.VISIBLE);
                        act.emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    act.recyclerView.setVisibility(View.GONE);
                    act.emptyImage.setVisibility(View.GONE);
                    act.emptyLayout.setVisibility(View.VISIBLE);
                }
                // The spinner stops on every path of this branch.
                act.swipeRefresh.setRefreshing(false);
                break;
            }
            // Mirrors the category branch with the search screen's fields. Here lastPage plays the
            // role of offset, offset is the ad counter, and every pack is kept because no report
            // filter applies.
            case 28: {
                boolean ok = resp.isSuccessful();
                Integer zero = 0;
                SearchActivity s = (SearchActivity) target;
                if (ok && resp.body() != null) {
                    SharedPreferences p = s.getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
                    p.edit();
                    if (((List) resp.body()).size() != 0) {
                        // lastPage restarts with the cleared list, so the lookup after saving each
                        // pack's stickers hits the pack just added.
                        s.lastPage = zero;
                        int oldSize = s.resultList.size();
                        s.resultList.clear();
                        s.resultsAdapter.notifyItemRangeRemoved(0, oldSize);
                        s.stickerNames.clear();
                        s.stickerIds.clear();
                        s.stickerUrls.clear();
                        s.stickerIds.add("");
                        for (int i = 0; i < ((List) resp.body()).size(); i++) {
                            PackApi pa = (PackApi) ((List) resp.body()).get(i);
                            String packKey = String.valueOf(pa.getIdentifier());
                            s.resultList.add(new StickerPack(
                                    packKey, pa.getName(), pa.getPublisher(),
                                    pa.getTrayImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(" ", "_"),
                                    pa.getTrayImageFile(), pa.getSize(), pa.getDownloads(), pa.getPremium(),
                                    pa.getTrusted(), pa.getCreated(), pa.getUser(), pa.getUserimage(),
                                    pa.getUserid(), pa.getPublisherEmail(), pa.getPublisherWebsite(),
                                    pa.getPrivacyPolicyWebsite(), pa.getLicenseAgreementWebsite(),
                                    pa.getAnimated(), pa.getTelegram(), pa.getSignal(), pa.getWhatsapp(),
                                    pa.getSignalurl(), pa.getTelegramurl()
                            ));

                            List<StickerApi> list = pa.getStickers();
                            for (int j = 0; j < list.size(); j++) {
                                StickerApi q = list.get(j);
                                Sticker st = new Sticker(
                                        q.getImageFileThum(),
                                        q.getImageFile(),
                                        q.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png", ".webp"),
                                        s.stickerIds
                                );
                                s.stickerNames.add(st);
                                s.stickerUrls.add(q.getImageFile());
                            }
                            // Each sticker list is stored in Hawk under the pack's identifier, and
                            // the list read back is what the pack keeps. stickerNames is then
                            // cleared for the next pack, while stickerUrls keeps growing across
                            // packs.
                            Hawk.put(packKey, s.stickerNames);
                            StickerPack cur = (StickerPack) s.resultList.get(s.lastPage);
                            List vals = Hawk.get(packKey, new ArrayList());
                            cur.setStickers(vals);
                            cur.packApi = pa;

                            s.stickerNames.clear();
                            s.lastPage++;

                            // Ad rows follow every nativeAdInterval-th pack; for example, an
                            // interval of 4 puts them after packs 4 and 8. Each ad row advances
                            // lastPage as well.
                            if (s.showNativeAds && ++s.offset == s.nativeAdInterval) {
                                s.offset = zero;
                                String admKey = "ADMIN_NATIVE_TYPE";
                                String adm = p.contains(admKey) ? p.getString(admKey, null) : "";
                                if (adm.equals("ADMOB")) {
                                    s.resultList.add(new StickerPack().setViewType(6));
                                    s.lastPage++;
                                }
                                adm = p.contains(admKey) ? p.getString(admKey, null) : "";
                                if (adm.equals("MAX")) {
                                    s.resultList.add(new StickerPack().setViewType(7));
                                    s.lastPage++;
                                }
                            }
                        }
                        // The whole list is announced as inserted from 0, and pageIndex advances
                        // once per non-empty load.
                        s.resultsAdapter.notifyItemRangeInserted(0, s.resultList.size());
                        s.pageIndex++;
                        s.recyclerView.setVisibility(View.VISIBLE);
                        s.emptyImage.setVisibility(View.GONE);
                        s.emptyStateLayout.setVisibility(View.GONE);
                    } else {
                        s.recyclerView.setVisibility(View.GONE);
                        s.emptyImage.setVisibility(View.VISIBLE);
                        s.emptyStateLayout.setVisibility(View.GONE);
                    }
                } else {
                    s.recyclerView.setVisibility(View.GONE);
                    s.emptyImage.setVisibility(View.GONE);
                    s.emptyStateLayout.setVisibility(View.VISIBLE);
                }
                s.refreshLayout.setRefreshing(false);
                break;
            }
            // Copies each known setting with a non-null value into prefs, then chooses what to
            // show from the response code.
            default: {
                boolean success = resp.isSuccessful();
                SplashActivity act = (SplashActivity) target;
                if (success) {
                    // Every name is tested against every key, so a repeated name overwrites the
                    // earlier value and the last one wins. Unknown names are ignored.
                    for (int i = 0; i < ((ApiResponse) resp.body()).getValues().size(); i++) {
                        String nm = ((ApiValue) ((ApiResponse) resp.body()).getValues().get(i)).getName();
                        String val = ((ApiValue) ((ApiResponse) resp.body()).getValues().get(i)).getValue();

                        if (nm.equals("ADMIN_APP_ID") && val != null) {
                            act.prefs.putString("ADMIN_APP_ID", val);
                        }
                        if (nm.equals("ADMIN_PUBLISHER_ID") && val != null) {
                            act.prefs.putString("ADMIN_PUBLISHER_ID", val);
                        }
                        if (nm.equals("ADMIN_REWARDED_ADMOB_ID") && val != null) {
                            act.prefs.putString("ADMIN_REWARDED_ADMOB_ID", val);
                        }
                        if (nm.equals("ADMIN_REWARDED_AD_TYPE") && val != null) {
                            act.prefs.putString("ADMIN_REWARDED_AD_TYPE", val);
                        }
                        if (nm.equals("ADMIN_NATIVE_BANNER_FACEBOOK_ID") && val != null) {
                            act.prefs.putString("ADMIN_NATIVE_BANNER_FACEBOOK_ID", val);
                        }
                        if (nm.equals("ADMIN_INTERSTITIAL_ADMOB_ID") && val != null) {
                            act.prefs.putString("ADMIN_INTERSTITIAL_ADMOB_ID", val);
                        }
                        if (nm.equals("ADMIN_INTERSTITIAL_FACEBOOK_ID") && val != null) {
                            act.prefs.putString("ADMIN_INTERSTITIAL_FACEBOOK_ID", val);
                        }
                        if (nm.equals("ADMIN_INTERSTITIAL_TYPE") && val != null) {
                            act.prefs.putString("ADMIN_INTERSTITIAL_TYPE", val);
                        }
                        // This is the only setting stored as an int. It is parsed with
                        // Integer.parseInt, so a non-numeric value throws NumberFormatException,
                        // and it is written through the store's editor with a synchronous commit.
                        if (nm.equals("ADMIN_INTERSTITIAL_CLICKS") && val != null) {
                            PrefsStore prefs = act.prefs;
                            int c = Integer.parseInt(val);
                            SharedPreferences.Editor editor = prefs.editor;
                            editor.putInt("ADMIN_INTERSTITIAL_CLICKS", c);
                            editor.commit();
                        }
                        if (nm.equals("ADMIN_BANNER_ADMOB_ID") && val != null) {
                            act.prefs.putString("ADMIN_BANNER_ADMOB_ID", val);
                        }
                        if (nm.equals("ADMIN_BANNER_FACEBOOK_ID") && val != null) {
                            act.prefs.putString("ADMIN_BANNER_FACEBOOK_ID", val);
                        }
                        if (nm.equals("ADMIN_BANNER_TYPE") && val != null) {
                            act.prefs.putString("ADMIN_BANNER_TYPE", val);
                        }
                        if (nm.equals("ADMIN_NATIVE_FACEBOOK_ID") && val != null) {
                            act.prefs.putString("ADMIN_NATIVE_FACEBOOK_ID", val);
                        }
                        if (nm.equals("ADMIN_NATIVE_ADMOB_ID") && val != null) {
                            act.prefs.putString("ADMIN_NATIVE_ADMOB_ID", val);
                        }
                        // The lines setting is kept as a string, unlike the clicks count above.
                        if (nm.equals("ADMIN_NATIVE_LINES") && val != null) {
                            act.prefs.putString("ADMIN_NATIVE_LINES", val);
                        }
                        if (nm.equals("ADMIN_NATIVE_TYPE") && val != null) {
                            act.prefs.putString("ADMIN_NATIVE_TYPE", val);
                        }
                    }
                    // Code 200 and any code other than 202 go on to the next screen. Only 202
                    // stops startup, to show a dialog.
                    if (((ApiResponse) resp.body()).getCode().equals(200)) {
                        if (!act.prefs.getString("first").equals("true")) {
                            act.startActivity(new Intent(act, NotificationActivity.class));
                            act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                            act.finish();
                            act.prefs.putString("first", "true");
                        } else {
                            act.startActivity(new Intent(act, HomeActivity.class));
                            act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                            act.finish();
                        }
                    } else if (((ApiResponse) resp.body()).getCode().equals(202)) {
                        // The dialog text is the first entry's value, so a 202 response needs at
                        // least one value, or get(0) throws IndexOutOfBoundsException.
                        String title = ((ApiValue) ((ApiResponse) resp.body()).getValues().get(0)).getValue();
                        String body = ((ApiResponse) resp.body()).getMessage();
                        // Inflated with a null parent, so the view is built standalone and the
                        // dialog hosts it.
                        View alertView = act.getLayoutInflater().inflate(R.layout.alert_classic_message, null);
                        TextView tvTitle = (TextView) alertView.findViewById(R.id.txt_title);
                        TextView tvMsg = (TextView) alertView.findViewById(R.id.txt_message);
                        tvTitle.setText(title);
                        tvMsg.setText(body);

                        AlertDialogBuilder b = new AlertDialogBuilder(act);
                        String titleMsg = act.getString(R.string.titlemessage);
                        AlertParams params = b.params;
                        params.title = titleMsg;
                        params.view = alertView;

                        String ok = act.getResources().getString(R.string.ok);
                        // Both buttons use SplashDialogClickListener around this handler, told
                        // apart by the second argument: 1 for the positive button, 0 for the
                        // negative one.
                        SplashDialogClickListener clickListener = new SplashDialogClickListener(this, 1);
                        params.positiveText = ok;
                        params.positiveListener = clickListener;

                        String cancel = act.getResources().getString(R.string.cancel);
                        SplashDialogClickListener cancelListener = new SplashDialogClickListener(this, 0);
                        params.negativeText = cancel;
                        params.negativeListener = cancelListener;

                        // Not cancelable, so back cannot dismiss it and one of the two buttons
                        // must be pressed.
                        params.cancelable = false;
                        params.iconId = R.drawable.baseline_help_24;

                        b.create().show();
                    } else {
                        if (!act.prefs.getString("first").equals("true")) {
                            act.startActivity(new Intent(act, NotificationActivity.class));
                            act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                            act.finish();
                            act.prefs.putString("first", "true");
                        } else {
                            act.startActivity(new Intent(act, HomeActivity.class));
                            act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                            act.finish();
                        }
                    }
                } else {
                    // An unsuccessful HTTP status skips the settings and goes on exactly as
                    // onFailure does.
                    if (!act.prefs.getString("first").equals("true")) {
                        act.startActivity(new Intent(act, NotificationActivity.class));
                        act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                        act.finish();
                        act.prefs.putString("first", "true");
                    } else {
                        act.startActivity(new Intent(act, HomeActivity.class));
                        act.overridePendingTransition(R.anim.move_slide_down_in, R.anim.move_slide_down_out);
                        act.finish();
                    }
                }
                break;
            }
        }
    }

    /**
     * Synchronized on this, like the emptiness check in the Context constructor. commit writes
     * synchronously and returns only once the clear is saved.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) target).edit().clear().commit();
    }

    /**
     * Returns the provider of the first entry, in list order, whose type is proto or one of its
     * supertypes, or null when none matches. Entry order settles ties: an Object entry placed
     * first would match every class.
     */
    public synchronized ServiceProvider findAdapter(Class proto) {
        int len = ((ArrayList) target).size();
        for (int i = 0; i < len; i++) {
            RegistryEntry entry = (RegistryEntry) ((ArrayList) target).get(i);
            if (entry.type.isAssignableFrom(proto))
                return entry.provider;
        }
        return null;
    }

    /**
     * Loads the key once per CipherState, under that state's lock. keyType 1 needs 16 bytes and
     * keyType 2 needs 32; later calls return the cached key.
     */
    public byte[] getCipherKey() {
        byte[] ret;
        CipherState cs = (CipherState) target;
        synchronized (cs) {
            if (!cs.loaded) {
                int size;
                if (cs.keyType == 1) {
                    size = 16;
                } else if (cs.keyType == 2) {
                    size = 32;
                } else {
                    throw null;
                }

                SharedPreferences pr = cs.preferences;
                String saved = pr.getString("cipher_key", null);
                byte[] key;
                // With no saved key, a random one is generated and stored Base64-encoded under
                // cipher_key. Both steps happen under the state's lock, so two threads cannot save
                // different keys for the same state.
                if (saved == null) {
                    key = new byte[size];
                    cs.random.nextBytes(key);
                    SharedPreferences.Editor e = pr.edit();
                    e.putString("cipher_key", Base64.encodeToString(key, Base64.DEFAULT));
                    e.commit();
                } else {
                    key = Base64.decode(saved, Base64.DEFAULT);
                }
                cs.key = key;
            }
            // Set whether the key was just loaded or already cached, so the if-block runs once per
            // state. The length check below runs after the lock is released.
            cs.loaded = true;
            ret = cs.key;
        }
        // The key must have its type's length; a stored key of another length throws
        // IllegalStateException.
        checkLength(cs.keyType == 1 ? 16 : 32, "Key", ret);
        return ret;
    }

    /**
     * Stores the given result and calls combineResults while still holding m.lock, so no other
     * callback can change m.result in between.
     */
    @Override
    public void zaa(ConnectionResult result) {
        CompositeClient m = (CompositeClient) target;
        m.lock.lock();
        try {
            m.result = result;
            CompositeClient.combineResults(m);
        } finally {
            m.lock.unlock();
        }
    }

    /**
     * Stores RESULT_SUCCESS as this side's result under the same lock before combining.
     */
    @Override
    public void zab(Bundle bundle) {
        CompositeClient m = (CompositeClient) target;
        m.lock.lock();
        try {
            m.result = ConnectionResult.RESULT_SUCCESS;
            CompositeClient.combineResults(m);
        } finally {
            m.lock.unlock();
        }
    }

    /**
     * Holds m.lock for the whole toggle, so a concurrent zaa or zab cannot observe the flag and
     * the results half-updated.
     */
    @Override
    public void zac(int cause, boolean signOutTriggered) {
        CompositeClient m = (CompositeClient) target;
        m.lock.lock();
        try {
            // Alternates on m.suspended: when set, the call clears it, forwards the suspension to
            // m.otherCallbacks and resets both results; when clear, it sets it and reports the
            // suspension through m.callbacks.
            if (m.suspended) {
                m.suspended = false;
                m.otherCallbacks.zac(cause, signOutTriggered);
                m.result = null;
                m.otherResult = null;
            } else {
                m.suspended = true;
                m.callbacks.onConnectionSuspended(cause);
            }
        } finally {
            m.lock.unlock();
        }
    }

    /**
     * Kind 6 appends target, cast to ManagerFragment, in braces, so a target of another type
     * throws ClassCastException. A null target prints as null. Other kinds use the default form.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 6:
                return super.toString() + "{fragment=" + (ManagerFragment) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Passes the event unchanged to zzd on target.
     */
    @Override
    public void zza(zzaps ev) {
        ((zzbzp) target).zzd(ev);
    }

    /**
     * Only the throwable's message is forwarded, and that message may be null.
     */
    @Override
    public void zza(Throwable err) {
        ((zzddr) target).zzb(err.getMessage());
    }

    /**
     * signal must be a zzbk, or the cast throws ClassCastException.
     */
    @Override
    public void zzb(Object signal) {
        ((zzddr) target).zza((zzbk) signal);
    }

    /**
     * Takes any kind together with a ready-made target, unlike the other constructors, which build
     * their own target.
     */
    public MultiHandler(Object obj, int variant) {
        this.kind = variant;
        this.target = obj;
    }
}
