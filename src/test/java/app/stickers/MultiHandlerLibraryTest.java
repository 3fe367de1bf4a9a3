package app.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.*;
import androidx.activity.result.*;
import androidx.coordinatorlayout.widget.*;
import androidx.core.widget.OpenNestedScrollView;
import androidx.fragment.app.*;
import app.common.MemoryCache;
import app.deferred.DeferredAction;
import app.imageheader.EndOfStreamException;
import app.registry.RegistryEntry;
import app.requests.ManagerFragment;
import app.services.ServiceProvider;
import app.viewcompat.*;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.dynamic.*;
import com.google.android.gms.internal.ads.*;
import com.google.android.material.behavior.OpenSwipeDismissBehavior;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** The library roles of MultiHandler. */
@RunWith(RobolectricTestRunner.class)
public class MultiHandlerLibraryTest {
    /**
     * Robolectric's application, used as the context for preferences, views and system services.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in call order by the rec proxies and by Waiting, so the tests can assert both which
     * calls happened and their order.
     */
    final List<Object> seen = new ArrayList<>();

    /** An implementation of the interface that records each call as "name [args]". */
    <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // A call with no arguments gets a null array from the proxy and is recorded with "[]",
            // for example "run []".
            seen.add(m.getName() + " " + Arrays.asList(a == null ? new Object[0] : a));
            return null;
        }));
    }

    static String lastLog(String tag) {
        // Fails with an index error when nothing was logged under the tag, since it reads index
        // size minus one.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void restoredAppIdPreferencesAreClearedOnceAndMemoryCacheSized() {
        // Seeds a stored token, as a restored app would carry it, so the first construction has
        // state to clear.
        SharedPreferences sp = app.getSharedPreferences("com.google.android.gms.appid", 0);
        sp.edit().putString("token", "old").commit();
        new MultiHandler(app, 13);
        assertTrue(sp.getAll().isEmpty());
        assertEquals("App restored, clearing state", lastLog("FirebaseMessaging"));
        sp.edit().putString("token", "new").commit();
        new MultiHandler(app, 13); // the no-backup marker exists now: the state stays
        assertEquals("new", sp.getString("token", null));
        // With a 64 MB memory class the expected cache size is 67108864 / 7 = 9586980 bytes,
        // rounded down by integer division.
        shadowOf((ActivityManager) app.getSystemService("activity")).setMemoryClass(64);
        assertEquals(64 * 1048576 / 7, ((MemoryCache) new MultiHandler(app, 0).target).maxSize);
    }

    @Test
    public void contentBuilderAndRegistryLookup() {
        ClipData clip = ClipData.newPlainText("l", "t");
        // Role 2 is a content-info builder that starts from the clip and the source value 2.
        MultiHandler builder = new MultiHandler(clip, 2);
        Bundle extras = new Bundle();
        builder.setFlags(1);
        builder.setExtras(extras);
        builder.setImageUri(Uri.EMPTY);
        // build returns a wrapper whose compat field holds the platform ContentInfo, so every
        // setter can be read back.
        ContentInfo info = builder.build().compat.info;
        // A single list comparison covers all five fields at once: clip, source, flags, extras and
        // link URI.
        assertEquals(List.of(clip, 2, 1, extras, Uri.EMPTY),
                List.of(info.getClip(), info.getSource(), info.getFlags(), info.getExtras(), info.getLinkUri()));

        MultiHandler registry = new MultiHandler(8);
        RegistryEntry entry = new RegistryEntry();
        entry.type = CharSequence.class;
        entry.provider = new ServiceProvider() {};
        ((List) registry.target).add(entry);
        // The lookup accepts an entry whose type is a supertype, so String matches the
        // CharSequence entry, while Integer has no entry and gets null.
        assertSame(entry.provider, registry.findAdapter(String.class));
        assertNull(registry.findAdapter(Integer.class));
    }

    @Test
    public void streamReaderReadsAndReportsTheEndOfStream() throws IOException {
        // The first two bytes read as the big-endian value 0x1234, and 0xff then reads unsigned as
        // 255 rather than -1.
        byte[] data = {0x12, 0x34, (byte) 0xff, 1, 2, 3, 4, 5, 6, 7};
        MultiHandler r = new MultiHandler(new ByteArrayInputStream(data), 0);
        assertEquals(0x1234, r.atomicFlags());
        assertEquals(255, r.readUnsignedByte());
        // A negative count skips nothing and reports 0.
        assertEquals(0, r.skipBytes(-1));
        // Skipping 2 consumes the bytes 1 and 2, so five bytes (3 to 7) remain.
        assertEquals(2, r.skipBytes(2));
        byte[] dst = new byte[10];
        // Of the ten bytes asked for, only 3, 4, 5, 6 and 7 are left, so dst[4] ends up holding 7.
        assertEquals(5, r.readFully(10, dst)); // a short read returns what was there
        assertEquals(7, dst[4]);
        // Once the stream is exhausted, skipping reports 0 instead of throwing.
        assertEquals(0, r.skipBytes(3));
        // Reads at the end throw EndOfStreamException instead of returning a short count or -1.
        assertThrows(EndOfStreamException.class, () -> r.readFully(1, dst));
        assertThrows(EndOfStreamException.class, r::readUnsignedByte);
        // This stream's skip always reports 0, forcing the reader down its fallback path.
        MultiHandler s = new MultiHandler(new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public long skip(long n) {
                return 0;
            }
        }, 0);
        // The fallback reads 0x12, 0x34 and 0xff, so the next unsigned byte is 1.
        assertEquals(3, s.skipBytes(3)); // a stream that cannot skip is read through
        assertEquals(1, s.readUnsignedByte());
    }

    @Test
    public void delegateCreatedReplaysQueuedActions() {
        // createDelegate does nothing here, so helper.delegate can only be set by MultiHandler.
        OpenDeferredLifecycleHelper helper = new OpenDeferredLifecycleHelper() {
            @Override
            protected void createDelegate(OnDelegateCreatedListener listener) {
            }
        };
        helper.pendingActions.add(rec(DeferredAction.class));
        helper.savedState = new Bundle();
        LifecycleDelegate delegate = rec(LifecycleDelegate.class);
        // The handler stores the delegate, runs each queued action, then clears the queue and the
        // saved state.
        new MultiHandler(helper, 0).onDelegateCreated(delegate);
        assertSame(delegate, helper.delegate);
        assertEquals(List.of("zab []"), seen);
        assertTrue(helper.pendingActions.isEmpty());
        assertNull(helper.savedState);
    }

    @Test
    public void windowInsetsAndFlingAndSwipeDismiss() {
        OpenCoordinatorLayout root = new OpenCoordinatorLayout(app);
        for (int i = 0; i < 2; i++) { // children that fit system windows, with and without a behavior
            View child = new View(app);
            child.setFitsSystemWindows(true);
            root.addView(child);
            ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).setBehavior(i == 0 ? new OpenSwipeDismissBehavior() : null);
        }
        MultiHandler listener = new MultiHandler(root, 0);
        WindowInsetsCompat top = new WindowInsetsCompat(24, new InsetsImpl());
        // The listener hands back the very same insets object.
        assertSame(top, listener.onApplyWindowInsets(root, top));
        assertFalse(top.insetsImpl.isConsumed()); // the walk reads the behaviors and consumes nothing
        // Nonzero insets are stored, turn on the status-bar background and clear willNotDraw so
        // the layout draws.
        assertTrue(root.lastInsets == top && root.drawStatusBarBackground && !root.willNotDraw());
        WindowInsetsCompat none = new WindowInsetsCompat(0, new InsetsImpl());
        listener.onApplyWindowInsets(root, none);
        // Zero insets turn the background off and set willNotDraw again.
        assertTrue(!root.drawStatusBarBackground && root.willNotDraw());
        root.drawStatusBarBackground = true;
        // Because lastInsets already equals none, the hand-set flag survives, which shows the
        // update was skipped.
        listener.onApplyWindowInsets(root, none); // unchanged insets: nothing is redone
        assertTrue(root.drawStatusBarBackground);

        OpenNestedScrollView scroll = new OpenNestedScrollView(app);
        View content = new View(app);
        // A 5000-pixel-tall child gives the scroll view room to fling.
        content.setMinimumHeight(5000);
        scroll.addView(content);
        MultiHandler fling = new MultiHandler(scroll, 0);
        // Zero velocity starts no fling; 3000 starts the scroller, and stop then finishes it.
        assertFalse(fling.boost(0f));
        assertTrue(fling.boost(3000f));
        assertFalse(scroll.scroller.isFinished());
        fling.stop();
        assertTrue(scroll.scroller.isFinished());
        // The reported factor is the negative of the view's own vertical scroll factor.
        assertEquals(-scroll.getVerticalScrollFactorCompat(), fling.getScrollFactor(), 0f);

        OpenSwipeDismissBehavior swipe = new OpenSwipeDismissBehavior();
        for (int direction : new int[] {2, 1}) { // any, then end to start (moves left in a left-to-right layout)
            swipe.setSwipeDirection(direction);
            View child = new View(app);
            child.layout(0, 0, 300, 50);
            // Dismissal moves the 300-wide child by its width, -300 for direction 1 and +300 for
            // direction 2, and fades it to alpha 0.
            assertTrue(new MultiHandler(swipe, 0).canSwipeDismissView(child));
            assertEquals(direction == 1 ? -300 : 300, child.getLeft());
            assertEquals(0f, child.getAlpha(), 0f);
        }
    }

    /**
     * Records permission results into the list the test assigns to seen before adding the
     * fragment.
     */
    public static class Waiting extends OpenFragment {
        List<Object> seen;

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] grants) {
            seen.add(code + " " + Arrays.toString(names) + " " + Arrays.toString(grants));
        }
    }

    /**
     * A host that is a registry owner and returns its activity's registry, so it can be told apart
     * from the fragment's own activity.
     */
    static class OwnerHost extends FragmentHost implements ActivityResultRegistryOwner {
        @Override
        public ActivityResultRegistry getActivityResultRegistry() {
            return activity.getActivityResultRegistry();
        }
    }

    @Test
    public void fragmentRolesRegistryPermissionResultsAndApply() {
        FragmentActivity hostActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity fragmentActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Waiting fragment = new Waiting();
        fragment.seen = seen;
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        fragment.host = new FragmentHost();
        // With a host that is not a registry owner, the registry comes from the activity the
        // fragment is attached to.
        assertSame(fragmentActivity.getActivityResultRegistry(), new MultiHandler(fragment, 0).getActivityResultRegistry());
        fragment.host = new OwnerHost();
        fragment.host.activity = hostActivity;
        // When the host owns a registry, the host's registry is returned instead.
        assertSame(hostActivity.getActivityResultRegistry(), new MultiHandler(fragment, 0).getActivityResultRegistry());

        FragmentManagerRecords manager = new FragmentManagerRecords();
        MultiHandler routing = new MultiHandler(manager, 17);
        // Two requests queued in this order, both with code 7; "gone" is never put in the fragment
        // store.
        for (String who : new String[] {"w1", "gone"}) {
            LaunchedFragmentInfo request = new LaunchedFragmentInfo();
            request.who = who;
            request.requestCode = 7;
            manager.launchedFragments.add(request);
        }
        manager.fragmentStore.put("w1", fragment);
        Map<String, Boolean> answers = new LinkedHashMap<>();
        answers.put("CAMERA", true);
        answers.put("MIC", false);
        // The first result goes to w1 with names in map order; a true grant becomes 0 and a false
        // grant becomes -1.
        routing.onActivityResult(answers);
        assertEquals(List.of("7 [CAMERA, MIC] [0, -1]"), seen);
        // The second result takes the "gone" request, finds no fragment for it and logs that
        // instead of delivering.
        routing.onActivityResult(answers);
        assertEquals("Permission request result delivered for unknown Fragment gone", lastLog("FragmentManager"));
        // With the queue now empty, the message names the router through its toString.
        routing.onActivityResult(answers);
        assertEquals("No permissions were requested for " + routing, lastLog("FragmentManager"));
        // Role 0 around a Runnable: apply runs it, so "run []" lands after the permission entry,
        // at index 1.
        new MultiHandler(rec(Runnable.class), 0).apply();
        assertEquals("run []", seen.get(1));
    }

    @Test
    public void playServicesRolesAndRequestTreeNodeName() {
        CompositeClient client = new CompositeClient();
        client.callbacks = rec(ConnectionCallbacks.class);
        client.otherCallbacks = rec(zabz.class);
        MultiHandler cb = new MultiHandler(client, 0);
        ConnectionResult failed = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
        // zaa stores the failed result on the client.
        cb.zaa(failed);
        assertSame(failed, client.result);
        // zab stores RESULT_SUCCESS even when its argument is null.
        cb.zab(null);
        assertSame(ConnectionResult.RESULT_SUCCESS, client.result);
        // Suspension with false sets suspended and passes only the cause to onConnectionSuspended;
        // with true it clears suspended and result and passes both values to the other callbacks.
        cb.zac(3, false);
        assertTrue(client.suspended);
        cb.zac(4, true);
        assertFalse(client.suspended);
        assertNull(client.result);
        zzaps event = new zzaps();
        zzbk signal = new zzbk();
        // The zzbzp role forwards the event as zzd; the zzddr role passes a success on as zza and
        // a failure's message on as zzb.
        new MultiHandler(rec(zzbzp.class), 0).zza(event);
        MultiHandler future = new MultiHandler(rec(zzddr.class), 0);
        future.zzb(signal);
        future.zza(new Exception("fail"));
        assertEquals(List.of("onConnectionSuspended [3]", "zac [4, true]", "zzd [" + event + "]",
                "zza [" + signal + "]", "zzb [fail]"), seen);

        ManagerFragment node = new ManagerFragment() {
            @Override
            public String toString() {
                return "MF";
            }
        };
        // Role 6 appends {fragment=...} to Object's default toString, while role 5 keeps the plain
        // default.
        assertTrue(new MultiHandler(node, 6).toString().matches("app\\.stickers\\.MultiHandler@\\w+\\{fragment=MF}"));
        assertFalse(new MultiHandler(node, 5).toString().contains("{"));
    }

    /**
     * Instances made with the same preferences name share the stored key.
     */
    CipherState cipher(int keyType, String prefs) {
        CipherState state = new CipherState();
        state.keyType = keyType;
        state.preferences = app.getSharedPreferences(prefs, 0);
        return state;
    }

    @Test
    public void cipherKeyIsMadeOnceStoredAndChecked() {
        // Key type 2 produces 32 bytes, stored Base64-encoded with default flags under
        // "cipher_key".
        byte[] key = new MultiHandler(cipher(2, "c32"), 0).getCipherKey();
        assertEquals(32, key.length);
        assertEquals(Base64.encodeToString(key, 0), app.getSharedPreferences("c32", 0).getString("cipher_key", null));
        // A fresh instance on the same file reads back the stored key rather than making a new
        // one.
        assertArrayEquals(key, new MultiHandler(cipher(2, "c32"), 0).getCipherKey());
        // Key type 1 produces 16 bytes.
        byte[] shortKey = new MultiHandler(cipher(1, "c16"), 0).getCipherKey();
        assertEquals(16, shortKey.length);
        // A stored key of another length than its type's is refused.
        Exception e = assertThrows(IllegalStateException.class, new MultiHandler(cipher(2, "c16"), 0)::getCipherKey);
        assertEquals("Key should be 32 bytes long but is 16", e.getMessage());
    }
}
