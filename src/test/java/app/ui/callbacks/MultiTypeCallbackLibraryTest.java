/*
 * Exercises MultiTypeCallback in its roles: install-result reporting to a profile receiver, loader
 * and fetcher factories chosen by the integer mode, an event store and component set made from
 * holders, and a Task continuation that runs a reCAPTCHA action. The install tests report through
 * deliver and read the newest "ProfileInstaller" log line with lastLog. The loader tests reuse
 * load and stickerUri, imported from another test class.
 */
package app.ui.callbacks;

import static app.packs.PackLoaderCallbackLibraryTest.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.*;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.assembly.*;
import app.auth.ConfigFetchException;
import app.components.ComponentBundle;
import app.fetch.CallbackLoader;
import app.loaders.*;
import app.references.ComponentRef;
import app.runtime.RuntimeComponent;
import app.storage.EventStoreHelper;
import app.transport.InstanceHolder;
import com.google.android.gms.tasks.*;
import com.google.android.recaptcha.*;
import loader.*;

import java.io.*;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** The library roles of MultiTypeCallback. */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeCallbackLibraryTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Reports an install result to a receiver inside an ordered broadcast; returns the result code it sets. */
    static int deliver(int code, Serializable data) {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // The pending result is marked as an ordered broadcast so the receiver may set a result
        // code; its starting code -100 differs from every code delivered here.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(-100, null, null, 0, true, false, null, 0, 0));
        new MultiTypeCallback(receiver, 0).onResultReceived(code, data);
        return receiver.getResultCode();
    }

    static ShadowLog.LogItem lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void installResultsAreLoggedAndSetAsTheReceiverResult() {
        // Code 1 is set as the result and logged at debug level under its name.
        assertEquals(1, deliver(1, null));
        assertEquals(Log.DEBUG + "RESULT_INSTALL_SUCCESS", lastLog().type + lastLog().msg);
        IOException cause = new IOException("disk");
        // Code 7 is logged at error level, and the data object is attached as the log entry's
        // throwable.
        assertEquals(7, deliver(7, cause));
        assertEquals(Log.ERROR + "RESULT_IO_EXCEPTION", lastLog().type + lastLog().msg);
        assertSame(cause, lastLog().throwable);
        // An unknown code is still set as the result, but it is logged with an empty message.
        assertEquals(99, deliver(99, null));
        assertEquals("", lastLog().msg);
        // The diagnostic callback needs no receiver, so null works here.
        new MultiTypeCallback(null, 0).onDiagnosticReceived();
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", lastLog().msg);
    }

    @Test
    public void loaderAndFetcherFactoriesByMode() throws IOException {
        ContentResolver resolver = app.getContentResolver();
        // Mode 8 over a content resolver opens the URI as an asset file descriptor, and its
        // factory keeps a reference to this callback.
        MultiTypeCallback local = new MultiTypeCallback(resolver, 8);
        AssetFileDescriptor file = (AssetFileDescriptor) load(local.uriFetcher(stickerUri("afd")));
        assertEquals("afd", new String(file.createInputStream().readAllBytes()));
        assertSame(local, ((DefaultFetcherFactory) local.build(null)).loader);

        MultiTypeCallback typed = new MultiTypeCallback(6);
        // Mode 6 produces a typed loader whose options are the callback's target.
        assertSame(typed.target, ((TypedLoader) typed.build(null)).options);

        Resources res = app.getResources();
        DataFetcher uriLoader = new DataFetcher() {};
        // Mode 7 asks the given lookup for a Uri-to-InputStream loader and wraps the answer as its
        // delegate.
        ResourceIdLoader r = (ResourceIdLoader) new MultiTypeCallback(res, 7)
                .build((from, to) -> from == Uri.class && to == InputStream.class ? uriLoader : null);
        assertSame(uriLoader, r.delegate);

        MultiTypeCallback cached = new MultiTypeCallback(10);
        // Mode 10 produces a loader whose cache holds at most 500 entries.
        assertEquals(500, ((LoaderCache) ((CallbackLoader) cached.build(null)).callback.getState()).maxSize);
    }

    @Test
    public void eventStoreAndComponentSet() {
        InstanceHolder holder = new InstanceHolder();
        holder.instance = app;
        // get builds the event store on the holder's instance as its context.
        EventStoreHelper store = (EventStoreHelper) new MultiTypeCallback(holder, 0).get();
        assertEquals("com.google.android.datatransport.events", store.getDatabaseName());

        ComponentBundle b = new ComponentBundle();
        // Each assignment yields the object it stores, so the array holds the same instances as
        // the bundle, in field order.
        Object[] parts = {b.primaryRef = new ComponentRef(), b.secondaryRef = new ComponentRef(),
                b.tertiaryRef = new ComponentRef(), b.quaternaryRef = new ComponentRef(),
                b.primaryHolder = new ComponentHolder(), b.secondaryHolder = new ComponentHolder(),
                b.runtimeComponent = new RuntimeComponent()};
        // create keeps those parts in that same order.
        assertArrayEquals(parts, ((ComponentSet) new MultiTypeCallback(b, 0).create()).parts);
    }

    @Test
    public void thenRunsTheRecaptchaActionAndForgivesAConfigFetchError() throws Exception {
        RecaptchaAction action = new RecaptchaAction();
        Task<String> token = Tasks.forResult("tok");
        // The client returns the token task only for this exact action and null for any other.
        RecaptchaTasksClient client = a -> a == action ? token : null;
        MultiTypeCallback handler = new MultiTypeCallback(action, 0);
        // With a successful client task, the continuation runs the action and returns the client's
        // task as is.
        assertSame(token, handler.then(Tasks.forResult(client)));
        // A config-fetch failure is replaced by a completed task with an empty string.
        assertEquals("", ((Task) handler.then(Tasks.forException(new ConfigFetchException()))).getResult());
        Exception other = new IllegalStateException();
        // Any other failure is passed on as a failed task carrying the same exception.
        assertSame(other, ((Task) handler.then(Tasks.forException(other))).getException());
    }
}
