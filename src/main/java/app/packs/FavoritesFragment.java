/*
 * Lists the packs the user saved as favorites, read from local Hawk storage under the key
 * "favorite" instead of from the network. Each load in loadFavorites rebuilds packs from scratch:
 * it clears the list and turns each stored PackApi into a StickerPack. It fills each pack's
 * stickers through the scratch lists stickers, emojis and imageFiles, then tells the adapter about
 * the removal and insertion. Loads are triggered when the page becomes visible through
 * setUserVisibleHint, and by pull-to-refresh or the retry button. Views must first be bound in
 * onViewCreated, which loadFavorites checks through recyclerView.
 */
package app.packs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.orhanobut.hawk.Hawk;

import app.ui.adapter.FavoritesAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment{


    public View rootView;
    /**
     * Replaced in onViewCreated before the adapter is built, so the adapter holds that new list
     * rather than this initial one.
     */
    public ArrayList packs = new ArrayList();
    public ArrayList stickers;
    public ArrayList emojis;
    public ArrayList imageFiles;
    /**
     * Reset to 0 when the page becomes visible, and raised by one after each load that found
     * favorites.
     */
    public Integer pageIndex = 0;
    /**
     * Position in packs of the pack currently being filled. It is reset to 0 right after packs is
     * cleared, so it always points at the entry just added.
     */
    public Integer packIndex = 0;
    public RecyclerView recyclerView;
    public FavoritesAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout placeholderLayout;
    public ImageView emptyImage;
    public Button retryButton;



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites_layout, container, false);

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fresh lists for each view creation. The adapter built below takes this packs instance,
        // so it must be assigned first.
        packs = new ArrayList<>();
        stickers = new ArrayList();
        emojis = new ArrayList();
        imageFiles = new ArrayList();
        // A single blank emoji. The same emojis list is passed to every Sticker built in
        // loadFavorites.
        emojis.add("");

        RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(R.id.favorites_content_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefreshFavorites);
        emptyImage = (ImageView)  rootView.findViewById(R.id.emptyimage);
        placeholderLayout = (LinearLayout) rootView.findViewById(R.id.placeholder_layout);
        recyclerView = rootView.<RecyclerView>findViewById(R.id.favorites_recycler_view);

        adapter = new FavoritesAdapter(getActivity(), packs);
        adapter.showFavoritesOnly = true;

        // Built from the application context rather than the activity.
        layoutManager = new LinearLayoutManager(requireActivity().getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reloads while attached; loadFavorites repeats this check itself.
                if(isAdded()) loadFavorites();
            }
        });
        retryButton.setOnClickListener(v -> {
            if(isAdded()) loadFavorites();
        });
    }



    /**
     * May be called before onViewCreated. In that case loadFavorites returns early because
     * recyclerView is still null, and the next visible call loads again.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageIndex = 0;
            loadFavorites();
        }
    }

    public final void loadFavorites(){

        // Stops when detached or before the views are bound, since every view field used below
        // would still be null.
        if (!isAdded() || recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);

        // Stays 0, because packs is cleared before refilling, so the insertion notice starts at
        // the top.
        int previous = 0;
        List<PackApi> favoritesList = new ArrayList<PackApi>();
        try {
            // Hawk returns the empty default when the key is absent. A NullPointerException from
            // the read also falls back to an empty list, which leads to the empty state.
            favoritesList = Hawk.get("favorite", new ArrayList());
        } catch (NullPointerException e) {
            favoritesList = new ArrayList<PackApi>();
        }

        // With no favorites, packs is not cleared: the recycler is hidden and only the empty image
        // shows, so the old rows stay in the adapter.
        if(favoritesList != null && favoritesList.size() != 0){
            packIndex = 0;
            // The size is taken before clearing, so the removal notice covers every old row; with
            // 4 packs it sends notifyItemRangeRemoved(0, 4).
            int stickerPackPosition = packs.size();
            // if more than 0 packs already exist. delete all packs.
            packs.clear();
            adapter.notifyItemRangeRemoved(0, stickerPackPosition);
            stickers.clear();
            emojis.clear();
            imageFiles.clear();
            emojis.add(""); // single blank emoji.

            for(int i = 0; i < favoritesList.size(); i++){
                PackApi pack = favoritesList.get(i);

                // The tray file name keeps the last path segment, drops any query and turns spaces
                // into underscores; for example, "a/b/my tray.png?v=2" becomes "my_tray.png".
                packs.add(new StickerPack(pack.getIdentifier() + "",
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
                for(int j = 0; j < stickerList.size(); j++){
                    StickerApi sticker = stickerList.get(j);
                    // The sticker file name is the last path segment with ".png" replaced by
                    // ".webp"; for example, "s/cat.png" becomes "cat.webp". The full path is also
                    // kept in imageFiles.
                    stickers.add(new Sticker(sticker.getImageFileThum(), sticker.getImageFile(),
                            sticker.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png",".webp"), emojis));

                    imageFiles.add(sticker.getImageFile());
                }



                // The stickers are stored under the pack identifier and read back onto the pack
                // just added. packs.get(packIndex) is that pack because packIndex started at 0
                // after the clear and rises once per added pack.
                Hawk.put (pack.getIdentifier() + "", stickers);

                ((StickerPack) packs.get(packIndex)).setStickers(Hawk.get( pack.getIdentifier()  +"", new ArrayList<Sticker>()));
                ((StickerPack) packs.get(packIndex)).packApi = pack;
                // Emptied only after the write and read-back, so the next pack starts with an
                // empty scratch list.
                stickers.clear();

                packIndex = packIndex + 1;
            }
            // A single insertion notice covers all rebuilt rows, from position 0 through
            // packs.size().
            adapter.notifyItemRangeInserted(previous, packs.size());
            pageIndex = pageIndex + 1;
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
        }
        // The indicator turned on above is turned off whether or not any favorites were found.
        refreshLayout.setRefreshing(false);
    }
}
