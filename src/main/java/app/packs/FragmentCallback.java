/*
 * Handles Retrofit results for PacksFragment, with the stage chosen by mode: 0 handles the
 * categories request, and any other value handles a page of packs. Mode 0 adds a category row when
 * categories arrive, then calls loadPacks whether the request succeeded, came back empty or
 * failed. The packs stage shuffles the returned packs and turns each into a StickerPack whose
 * stickers are stored in Hawk. It also inserts a native-ad row after every adInterval packs when
 * ads are on, then notifies the adapter once for the whole page. Both stages mutate the fragment's
 * shared state directly, including packs, packIndex, stickers, imageFiles, adCounter and
 * pageIndex.
 */
package app.packs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.CategoryApi;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FragmentCallback implements Callback {

  /**
   * 0 selects the categories stage; every other value is treated as the packs stage.
   */
  public final int mode;
  public final PacksFragment fragment;

  public FragmentCallback(PacksFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onFailure(Call call, Throwable t) {
    switch (mode) {
      case 0:
        {
          PacksFragment f = fragment;
          // The result can arrive after the fragment is detached, and then its views and lists are
          // left alone.
          if (!f.isAdded()) return;
          // A failed categories request still moves on to the packs, which then load without a
          // category row.
          f.loadPacks();
          break;
        }
      default:
        {
          PacksFragment f = fragment;
          if (!f.isAdded()) return;
          // On a failed packs request the indicator stops, content and retry are hidden, and the
          // error layout is shown.
          f.refreshLayout.setRefreshing(false);
          f.contentLayout.setVisibility(View.GONE);
          f.retryButton.setVisibility(View.GONE);
          f.errorLayout.setVisibility(View.VISIBLE);
          break;
        }
    }
  }

  @Override
  public final void onResponse(Call call, Response response) {
    switch (mode) {
      case 0:
        {
          PacksFragment f = fragment;
          if (!f.isAdded()) return;
          // An unsuccessful or empty response adds no category row but still falls through to
          // loadPacks.
          if (response.isSuccessful()
              && response.body() != null
              && ((List) response.body()).size() != 0) {
            for (int i = 0; i < ((List) response.body()).size(); i++) {
              // Each category is tagged with view type 3, and the value setViewType returns is
              // what gets stored.
              f.categories.add(
                  ((CategoryApi) ((List) response.body()).get(i)).setViewType(3));
            }
            // One placeholder StickerPack with view type 5 stands for the whole category row.
            // packIndex is bumped with it so that it keeps matching the next free position in
            // packs.
            f.packs.add(new StickerPack().setViewType(5));
            f.packIndex++; f.adapter.notifyItemInserted(f.packs.size() - 1);
          }
          f.loadPacks();
          break;
        }
      default:
        {
          PacksFragment f = fragment;
          if (!f.isAdded()) return;
          // An unsuccessful or empty-bodied response shows the error layout. The indicator is
          // stopped after this branch, as it is on the success path.
          if (!response.isSuccessful() || response.body() == null) {
            f.contentLayout.setVisibility(View.GONE);
            f.retryButton.setVisibility(View.GONE);
            f.errorLayout.setVisibility(View.VISIBLE);
          } else {
            List<PackApi> packList = (List<PackApi>) response.body();
            // Shuffles the body list in place, so the loop below, which reads response.body(),
            // walks the packs in random order.
            Collections.shuffle(packList, new Random());
            Log.d("packss", "Number of packs loaded: " + packList.size());
            // Taken before the loop, so the single range notice spans this page's packs and ad
            // rows; the category row was notified when it was added.
            int stickerPackPosition = f.packs.size();
            for (int i = 0; i < ((List) response.body()).size(); i++) {
              f.registerPack((PackApi) ((List) response.body()).get(i));
              PackApi pack = ((List<PackApi>) response.body()).get(i);
              // Tray file name: the last path segment, with any query dropped and spaces turned
              // into underscores.
              f.packs.add(
                  new StickerPack(
                      pack.getIdentifier() + "",
                      pack.getName(),
                      pack.getPublisher(),
                      pack.getTrayImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(" ", "_"),
                      pack.getTrayImageFile(),
                      pack.getSize(),
                      pack.getDownloads(),
                      pack.getPremium(),
                      pack.getTrusted(),
                      pack.getCreated(),
                      pack.getUser(),
                      pack.getUserimage(),
                      pack.getUserid(),
                      pack.getPublisherEmail(),
                      pack.getPublisherWebsite(),
                      pack.getPrivacyPolicyWebsite(),
                      pack.getLicenseAgreementWebsite(),
                      pack.getAnimated(),
                      pack.getTelegram(),
                      pack.getSignal(),
                      pack.getWhatsapp(),
                      pack.getSignalurl(),
                      pack.getTelegramurl()));
              List<StickerApi> stickerList = pack.getStickers();
              for (int j = 0; j < stickerList.size(); j++) {
                StickerApi sticker = stickerList.get(j);
                f.stickers.add(
                    new Sticker(
                        sticker.getImageFileThum(),
                        sticker.getImageFile(),
                        sticker
                            .getImageFile()
                            .replaceFirst(".*/([^/?]+).*", "$1")
                            .replace(".png", ".webp"),
                        f.emojis));
                f.imageFiles.add(sticker.getImageFile());
              }
              // The stickers are written under the pack identifier and read back onto the row just
              // added. That row sits at packIndex because every appended row, ad rows included,
              // raises packIndex by one.
              Hawk.put(pack.getIdentifier() + "", f.stickers);
              f.packs.get(f.packIndex)
                  .setStickers(Hawk.get(pack.getIdentifier() + "", new ArrayList<Sticker>()));
              f.packs.get(f.packIndex).packApi = pack;
              // Cleared after the read-back so the next pack starts from an empty scratch list.
              f.stickers.clear();
              f.packIndex++;

              SharedPreferences prefs =
                  f.requireActivity()
                      .getApplicationContext()
                      .getSharedPreferences("status_app", Context.MODE_PRIVATE);
              prefs.edit();

              // adCounter is not reset here, so it carries across pages. For example, with
              // adInterval 3 and a page that ends at a count of 2, the next page's first pack adds
              // an ad row.
              if (f.adsEnabled) {
                f.adCounter++;
                if (f.adCounter == f.adInterval) {
                  f.adCounter = 0;

                  // "ADMOB" adds a view-type-6 row and "MAX" adds a view-type-7 row. A missing key
                  // yields "", which matches neither, so the counter resets without adding a row.
                  String nativeAdType =
                      prefs.contains("ADMIN_NATIVE_TYPE")
                          ? prefs.getString("ADMIN_NATIVE_TYPE", null)
                          : "";
                  if (nativeAdType.equals("ADMOB")) {
                    f.packs.add(new StickerPack().setViewType(6));
                    f.packIndex++;
                  }
                  nativeAdType =
                      prefs.contains("ADMIN_NATIVE_TYPE")
                          ? prefs.getString("ADMIN_NATIVE_TYPE", null)
                          : "";
                  if (nativeAdType.equals("MAX")) {
                    f.packs.add(new StickerPack().setViewType(7));
                    f.packIndex++;
                  }
                }
              }
            }
            // Counts from stickerPackPosition; for example, 5 rows before and 4 packs plus 1 ad
            // row gives notifyItemRangeInserted(5, 5).
            f.adapter.notifyItemRangeInserted(stickerPackPosition, f.packs.size() - stickerPackPosition);
            f.pageIndex++;
            f.contentLayout.setVisibility(View.VISIBLE);
            f.retryButton.setVisibility(View.GONE);
            f.errorLayout.setVisibility(View.GONE);
          }
          // Runs after both the error branch and the success branch.
          f.refreshLayout.setRefreshing(false);
          break;
        }
    }
  }
}
