/*
 * One object serves as several kinds of callback: Retrofit handler for a support form, a category
 * list and a pack list; profile-install result logger; loader factory; component and event-store
 * provider; and reCAPTCHA task continuation. The constructor stores an int mode and an untyped
 * target, and each method casts target to the one type its role expects. A target that does not
 * match the method being called therefore fails with a ClassCastException. Only build, onFailure
 * and onResponse branch on mode; the other methods ignore it.
 */
package app.ui.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.assembly.ComponentHolder;
import app.assembly.ComponentSet;
import app.auth.ConfigFetchException;
import app.components.ComponentBundle;
import app.factory.ObjectFactory;
import app.fetch.CallbackLoader;
import loader.DataFetcher;
import loader.ConfigurableFactory;
import app.loaders.LoaderOptions;
import loader.LoadContext;
import loader.DefaultFetcherFactory;
import app.loaders.ResourceIdLoader;
import app.loaders.TypedLoader;
import loader.ModelLoader;
import app.profile.InstallResultCallback;
import app.references.ComponentRef;
import app.runtime.RuntimeComponent;
import app.storage.EventStoreHelper;
import app.transport.InstanceHolder;
import app.transport.InstanceProvider;
import app.packs.CategoriesFragment;
import app.packs.PackListFragment;
import app.packs.PackLoaderCallback;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.DraveLio.memesmexicanos.ui.SupportActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiTypeCallback implements Callback, InstanceProvider, ObjectFactory, InstallResultCallback, ConfigurableFactory, ModelLoader, Continuation
{
    /**
     * Chooses the branch in build, onFailure and onResponse, and in the one-argument constructor
     * also decides what target is created.
     */
    public final int mode;
    /**
     * Set once in a constructor; every role method casts it to its own expected type.
     */
    public final Object target;

    /**
     * The caller supplies the target, which must match the type cast by whichever role method will
     * be used.
     */
    public MultiTypeCallback(Object obj, int mode)
    {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Creates its own target: mode 10 gets a PackLoaderCallback(8), and every other mode gets a
     * LoaderOptions(7). With mode 10, build reaches its default branch and wraps that callback in
     * a CallbackLoader. With mode 6, build wraps the LoaderOptions in a TypedLoader.
     */
    public MultiTypeCallback(int mode)
    {
        this.mode = mode;
        switch (mode)
        {
            case 10:
                this.target = new PackLoaderCallback(8);
                return;

            default:
                this.target = new LoaderOptions(7);
        }
    }

    /**
     * Maps result codes 1 to 8, 10 and 11 to their names for the log, then forwards the raw code
     * to the ProfileInstallReceiver held in target.
     */
    @Override
    public void onResultReceived(int resultCode, Serializable data)
    {
        String message;
        switch (resultCode)
        {

            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;

            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;

            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;

            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;

            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;

            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;

            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;

            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;

            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;

            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;

           // Code 9 and unknown codes still reach setResultCode below; only their log text is
           // empty.
           default:{
              message = "";
              break;
           }
        }

        // Failure codes carry the cause as the second argument
        if (resultCode == 6 || resultCode == 7 || resultCode == 8)
        {
            // Logged at error level with a stack trace; a data value that is not a Throwable would
            // throw ClassCastException here.
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        else
        {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver)this.target).setResultCode(resultCode);
    }

    /**
     * Returns a Glide fetcher that opens the Uri as an asset file descriptor through the
     * ContentResolver held in target.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher<?> uriFetcher(Uri uri)
    {
        return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher((ContentResolver)this.target, uri);
    }

    /**
     * Builds a ComponentSet from the seven parts of the ComponentBundle target: four refs, then
     * two holders, then the runtime component, in constructor order.
     */
    @Override
    public Object create()
    {
        final ComponentBundle componentBundle = (ComponentBundle) this.target;
        return new ComponentSet((ComponentRef) componentBundle.primaryRef, (ComponentRef) componentBundle.secondaryRef, (ComponentRef) componentBundle.tertiaryRef, (ComponentRef) componentBundle.quaternaryRef, (ComponentHolder) componentBundle.primaryHolder, (ComponentHolder) componentBundle.secondaryHolder, (RuntimeComponent) componentBundle.runtimeComponent);
    }

    /**
     * Only logs a fixed diagnostic message; no state changes.
     */
    @Override
    public void onDiagnosticReceived()
    {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Each call creates a new EventStoreHelper from the Context wrapped by the InstanceHolder
     * target, the current schemaVersion and a fixed database name.
     */
    @Override
    public Object get()
    {
        final Context context = (Context)((InstanceHolder)this.target).instance;
        return new EventStoreHelper(context, Integer.valueOf(EventStoreHelper.schemaVersion), "com.google.android.datatransport.events");
    }

    /**
     * Mode 6 wraps the LoaderOptions target in a TypedLoader. Mode 7 pairs the Resources target
     * with a Uri-to-InputStream loader. Mode 8 returns a DefaultFetcherFactory around this object.
     * Any other mode treats target as a PackLoaderCallback.
     */
    @Override
    public DataFetcher build(LoadContext loadContext)
    {
        switch (mode)
        {

            case 6:
                return new TypedLoader((LoaderOptions) this.target, 1);

            case 7:

                // The Uri-to-InputStream loader is looked up from the loadContext passed to each
                // build call rather than fixed in this object.
                DataFetcher cloner = loadContext.getLoader(Uri.class, InputStream.class);
                return new ResourceIdLoader((Resources) this.target, cloner);

            case 8:
                return new DefaultFetcherFactory(this);

            default:
                return new CallbackLoader((PackLoaderCallback) this.target);
        }
    }

    /**
     * Network failure handler. Mode 0 closes the support form's progress dialog and shows a
     * generic error toast. Mode 1 swaps the category list for the content layout. Every other mode
     * shows the pack list's error layout.
     */
    @Override
    public void onFailure(Call call, Throwable t)
    {
        switch (mode)
        {
            case 0:
                final SupportActivity supportActivity= (SupportActivity) this.target;
                supportActivity.progressDialog.dismiss();
                Toast.makeText(supportActivity.getApplicationContext(), supportActivity.getString(R.string.default_error_msg), Toast.LENGTH_SHORT).show();
                return;


            case 1:
                final CategoriesFragment categoriesFragment= (CategoriesFragment) this.target;
                categoriesFragment.recyclerView.setVisibility(View.GONE);
                categoriesFragment.contentLayout.setVisibility(View.VISIBLE);
                // No response will arrive to end the pull-to-refresh, so it is stopped here.
                categoriesFragment.refreshLayout.setRefreshing(false);


                return;

            default:
                final PackListFragment packListFragment = (PackListFragment) this.target;
                // The fragment may be detached by the time the call fails; its views are then left
                // untouched.
                if (packListFragment.isAdded())
                {
                    packListFragment.refreshLayout.setRefreshing(false);
                    packListFragment.recyclerView.setVisibility(View.GONE);
                    packListFragment.emptyLayout.setVisibility(View.GONE);
                    packListFragment.errorLayout.setVisibility(View.VISIBLE);
                }

        }
    }

    /**
     * Uses the same mode split as onFailure; a non-successful HTTP reply is handled for each
     * target much like a failure.
     */
    @Override
    public void onResponse(Call call, Response response)
    {
        switch (mode)
        {

            case 0:
                final SupportActivity activity = (SupportActivity) this.target;
                // Only a successful reply closes the activity. On error the user stays on the
                // form. The progress dialog is dismissed in both cases.
                if (response.isSuccessful())
                {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.message_sent), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                else
                {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.default_error_msg), Toast.LENGTH_SHORT).show();
                }
                activity.progressDialog.dismiss();
                return;

            case 1:
                final CategoriesFragment categoriesFragment = (CategoriesFragment) this.target;
                if (response.isSuccessful() && response.body() != null)
                {
                    // The old size is captured before clear so the adapter can be told exactly how
                    // many rows went away. For example, 12 old rows are removed, then 9 new rows
                    // are inserted at 0.
                    final int currentSize = categoriesFragment.categories.size();
                    categoriesFragment.categories.clear();
                    categoriesFragment.adapter.notifyItemRangeRemoved(0, currentSize);
                    // The body is cast to a Collection and added as the new category items.
                    categoriesFragment.categories.addAll((Collection) response.body());
                    categoriesFragment.adapter.notifyItemRangeInserted(0, categoriesFragment.categories.size());
                    categoriesFragment.recyclerView.setVisibility(View.VISIBLE);
                    categoriesFragment.contentLayout.setVisibility(View.GONE);
                }
                else
                {
                    categoriesFragment.recyclerView.setVisibility(View.GONE);
                    categoriesFragment.contentLayout.setVisibility(View.VISIBLE);
                }
                // Runs on both branches so the refresh indicator stops either way.
                categoriesFragment.refreshLayout.setRefreshing(false);
                return;

            default:
                PackListFragment packListFragment = (PackListFragment) this.target;
                if (packListFragment.isAdded())
                {
                    // This preferences file supplies ADMIN_NATIVE_TYPE for the ad rows inserted
                    // below.
                    final SharedPreferences defaultSharedPreferences = packListFragment.requireActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
                    defaultSharedPreferences.edit();
                    if (response.isSuccessful() && response.body() != null) {
                        // An empty list shows the empty layout; a non-empty one rebuilds the whole
                        // pack list.
                        if (((List) response.body()).size() != 0) {
                            // packIndex is the position in stickerPacks of the pack being filled.
                            // Resetting it and clearing the lists rebuilds from scratch instead of
                            // appending.
                            packListFragment.packIndex = 0;
                            int size = packListFragment.stickerPacks.size();
                            packListFragment.stickerPacks.clear();
                            packListFragment.adapter.notifyItemRangeRemoved(0, size);
                            packListFragment.stickers.clear();
                            packListFragment.emojis.clear();
                            packListFragment.imageFiles.clear();

                            // The same emojis list object, holding one empty entry, is passed to
                            // every Sticker built below.
                            packListFragment.emojis.add("");
                            for (int i = 0; i < ((List) response.body()).size(); i++) {
                                // Packs rejected by isValidPack are skipped and do not advance
                                // packIndex or the ad counter.
                                if (packListFragment.isValidPack((PackApi) ((List) response.body()).get(i))) {
                                    PackApi packApi = (PackApi) ((List) response.body()).get(i);
                                    // The tray file name is the last path segment of the tray URL,
                                    // with any query string dropped and spaces turned into
                                    // underscores. For example, a/b/my tray.png?v=2 becomes
                                    // my_tray.png.
                                    packListFragment.stickerPacks.add(new StickerPack(String.valueOf(packApi.getIdentifier()), packApi.getName(), packApi.getPublisher(), packApi.getTrayImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(" ", "_"), packApi.getTrayImageFile(), packApi.getSize(), packApi.getDownloads(), packApi.getPremium(), packApi.getTrusted(), packApi.getCreated(), packApi.getUser(), packApi.getUserimage(), packApi.getUserid(), packApi.getPublisherEmail(), packApi.getPublisherWebsite(), packApi.getPrivacyPolicyWebsite(), packApi.getLicenseAgreementWebsite(), packApi.getAnimated(), packApi.getTelegram(), packApi.getSignal(), packApi.getWhatsapp(), packApi.getSignalurl(), packApi.getTelegramurl()));
                                    List<StickerApi> stickerList = packApi.getStickers();
                                    for (int j = 0; j < stickerList.size(); j++) {
                                        StickerApi sticker = stickerList.get(j);
                                        // The local file name is the image URL's last segment with
                                        // .png replaced by .webp; for example, a/b/cat.png becomes
                                        // cat.webp.
                                        packListFragment.stickers.add(new Sticker(sticker.getImageFileThum(), sticker.getImageFile(), sticker.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png", ".webp"), packListFragment.emojis));
                                        packListFragment.imageFiles.add(sticker.getImageFile());
                                    }
                                    // Stickers are saved in Hawk under the pack identifier and
                                    // read back onto the pack at packIndex. Only then is the
                                    // shared stickers list cleared for the next pack.
                                    Hawk.put(String.valueOf(packApi.getIdentifier()), packListFragment.stickers);
                                    // packIndex must point at the pack just added. This holds
                                    // because every appended ad row also advances it.
                                    packListFragment.stickerPacks.get(packListFragment.packIndex).setStickers(Hawk.get(String.valueOf(packApi.getIdentifier()), new ArrayList()));
                                    packListFragment.stickerPacks.get(packListFragment.packIndex).packApi = packApi;
                                    packListFragment.stickers.clear();
                                    packListFragment.packIndex++;
                                    // adCounter counts valid packs and is not reset at the start
                                    // of a response. When it reaches adInterval it drops to 0 and
                                    // an ad row follows. For example, with adInterval 3 and a
                                    // starting count of 0, ad rows follow the 3rd, 6th and 9th
                                    // packs.
                                    if (packListFragment.adsEnabled) {
                                        packListFragment.adCounter++;
                                        // Insert a native ad slot after every nativeAdInterval packs
                                        if (packListFragment.adCounter == packListFragment.adInterval) {
                                            packListFragment.adCounter = 0;
                                            String nativeAdType;
                                            // A missing ADMIN_NATIVE_TYPE key yields an empty
                                            // type, which matches neither ADMOB nor MAX, so no ad
                                            // row is added.
                                            if (defaultSharedPreferences.contains("ADMIN_NATIVE_TYPE")) {
                                                nativeAdType = defaultSharedPreferences.getString("ADMIN_NATIVE_TYPE", null);
                                            } else {
                                                nativeAdType = "";
                                            }
                                            if (nativeAdType.equals("ADMOB")) {
                                                // View type 6 is used for the ADMOB native type;
                                                // packIndex steps past it so the next pack's index
                                                // stays aligned.
                                                packListFragment.stickerPacks.add(new StickerPack().setViewType(6));
                                                packListFragment.packIndex++;
                                            }
                                            // The type is read again for the MAX check. Since one
                                            // stored value can match only one name, at most one ad
                                            // row is added per interval.
                                            if (defaultSharedPreferences.contains("ADMIN_NATIVE_TYPE")) {
                                                nativeAdType = defaultSharedPreferences.getString("ADMIN_NATIVE_TYPE", null);
                                            } else {
                                                nativeAdType = "";
                                            }
                                            if (nativeAdType.equals("MAX")) {
                                                packListFragment.stickerPacks.add(new StickerPack().setViewType(7));
                                                packListFragment.packIndex++;
                                            }
                                        }
                                    }
                                }
                            }
                            // The inserted range starts at 0 and covers packs and ad rows
                            // together, because the list was emptied above.
                            packListFragment.adapter.notifyItemRangeInserted(0, packListFragment.stickerPacks.size());
                            // pageIndex advances only after a successful, non-empty response.
                            packListFragment.pageIndex++;
                            packListFragment.recyclerView.setVisibility(View.VISIBLE);
                            packListFragment.emptyLayout.setVisibility(View.GONE);
                            packListFragment.errorLayout.setVisibility(View.GONE);
                        } else {
                            packListFragment.recyclerView.setVisibility(View.GONE);
                            packListFragment.emptyLayout.setVisibility(View.VISIBLE);
                            packListFragment.errorLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // An unsuccessful reply or a null body shows the error layout, as
                        // onFailure does.
                        packListFragment.recyclerView.setVisibility(View.GONE);
                        packListFragment.emptyLayout.setVisibility(View.GONE);
                        packListFragment.errorLayout.setVisibility(View.VISIBLE);
                    }
                    packListFragment.refreshLayout.setRefreshing(false);
                }

        }
    }

    /**
     * On success, runs the RecaptchaAction held in target on the resulting client. A
     * ConfigFetchException becomes a task completed with an empty string. Any other error is
     * passed on as a failed task.
     */
    @Override
    public Object then(Task task)
    {
        if (task.isSuccessful())
        {
            final RecaptchaTasksClient recaptchaTasksClient = (RecaptchaTasksClient) task.getResult();
            return recaptchaTasksClient.executeTask((RecaptchaAction) this.target);
        }
        // checkNotNull throws if the task ended with no exception, as a cancelled task can.
        Exception ex = Preconditions.checkNotNull(task.getException());
        if (ex instanceof ConfigFetchException)
        {
            // The message is logged only when INFO logging is on for this tag.
            if (Log.isLoggable("RecaptchaHandler", Log.INFO))
            {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + ex.getMessage());
            }
            // Callers get a successful empty-string result in place of the config error.
            return Tasks.forResult("");
        }
        return Tasks.forException(ex);
    }
}
