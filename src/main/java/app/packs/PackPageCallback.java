/*
 * Handles each further page of packs for PacksFragment and also acts as its Reloadable. reload
 * resets the page and ad counters, marks the fragment loaded and calls refreshPacks. onResponse
 * appends packs with the same conversion, Hawk storage and ad-row rules as the packs stage of
 * FragmentCallback, sharing packIndex and adCounter with it. A failure only hides loadingLayout.
 */
package app.packs;

import refresh.Reloadable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.orhanobut.hawk.Hawk;

import network.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PackPageCallback implements Reloadable, Callback {

    public final PacksFragment fragment;

    public PackPageCallback(PacksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        PacksFragment f = fragment;
        // The chained assignment zeroes both counters, so ad spacing starts over with the
        // refreshed list.
        f.pageIndex = f.adCounter = 0;
        f.loaded = true;
        f.refreshPacks();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        PacksFragment f = fragment;
        if (!f.isAdded()) return;
        // On failure nothing is appended and pageIndex is not advanced.
        f.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        PacksFragment f = fragment;
        if (!f.isAdded()) return;
        // Runs on every response received while attached, before success is checked.
        ApiClient.initialize(f.requireActivity());
        // An unsuccessful or empty response appends nothing and leaves pageIndex and loaded
        // unchanged; only the loading layout is hidden below.
        if (response.isSuccessful()) {
            if (response.body() != null && !((List) response.body()).isEmpty()) {
                List<PackApi> packList = (List<PackApi>) response.body();
                // Shuffles the body in place, so the for-each below walks it in random order.
                Collections.shuffle(packList, new Random());
                Log.d("packss", "Number of packs loaded scroll: " + packList.size());
                // Taken before the loop so that one range notice covers this page's pack and ad
                // rows.
                int numOfPacksBefore = f.packs.size();
                for (PackApi pack : (List<PackApi>) response.body()) {
                    f.registerPack(pack);
                    f.packs.add(new StickerPack(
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
                            pack.getTelegramurl()
                    ));

                    List<StickerApi> stickerList = pack.getStickers();
                    for (StickerApi s : stickerList) {
                        f.stickers.add(new Sticker(
                                s.getImageFileThum(),
                                s.getImageFile(),
                                s.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png", ".webp"),
                                f.emojis
                        ));
                        f.imageFiles.add(s.getImageFile());
                    }

                    Hawk.put(pack.getIdentifier() + "", f.stickers);
                    // packIndex is the row just added, since every appended row raises it by one.
                    // The stickers stored under the pack identifier are read back onto that row
                    // before the scratch list is cleared.
                    f.packs.get(f.packIndex).setStickers(Hawk.get(pack.getIdentifier() + "", new ArrayList<Sticker>()));
                    f.packs.get(f.packIndex).packApi = pack;
                    f.stickers.clear();
                    f.packIndex++;

                    SharedPreferences prefs = f.requireActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
                    prefs.edit();

                    if (f.adsEnabled) {
                        // The counter continues from earlier pages and from the first stage. For
                        // example, with adInterval 4 and a count of 3 on entry, this page's first
                        // pack adds an ad row.
                        f.adCounter++;
                        if (f.adCounter == f.adInterval) {
                            f.adCounter = 0;

                            // Only "ADMOB" (view type 6) or "MAX" (view type 7) adds a row. A
                            // missing key gives "", and the counter has still been reset.
                            String nativeAdType = prefs.contains("ADMIN_NATIVE_TYPE") ? prefs.getString("ADMIN_NATIVE_TYPE", null) : "";
                            if (nativeAdType.equals("ADMOB")) {
                                f.packs.add(new StickerPack().setViewType(6));
                                f.packIndex++;
                            }
                            nativeAdType = prefs.contains("ADMIN_NATIVE_TYPE") ? prefs.getString("ADMIN_NATIVE_TYPE", null) : "";
                            if (nativeAdType.equals("MAX")) {
                                f.packs.add(new StickerPack().setViewType(7));
                                f.packIndex++;
                            }
                        }
                    }



                }
                // For example, 10 rows before plus 4 packs and 1 ad row gives
                // notifyItemRangeInserted(10, 5).
                f.adapter.notifyItemRangeInserted(numOfPacksBefore, f.packs.size() - numOfPacksBefore);
                f.pageIndex++;
                f.loaded = true;
            }
        }
        // Hidden on every response received while attached, whether successful or not.
        f.loadingLayout.setVisibility(View.GONE);
    }
}
