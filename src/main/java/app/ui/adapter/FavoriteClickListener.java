/*
 * Toggles one sticker pack in the favorites list that Hawk stores under the key "favorite",
 * matching packs by identifier. It writes the updated list back and switches the holder's favorite
 * icon between two drawables. When the adapter shows only favorites, removing a pack also removes
 * its row.
 */
package app.ui.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteClickListener implements View.OnClickListener {

    public final FavoritesAdapter adapter;
    public final StickerPack pack;
    public final StickerPackViewHolder holder;
    /**
     * Adapter position recorded when the listener was created; it is used only to drop the row in
     * favorites-only mode.
     */
    public final int position;

    public FavoriteClickListener(FavoritesAdapter favoritesAdapter, StickerPack stickerPack, StickerPackViewHolder viewHolder, int position) {
        this.adapter = favoritesAdapter;
        this.pack = stickerPack;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A missing key yields an empty list, so the first tap always adds the pack.
        List<PackApi> list = (List<PackApi>) Hawk.get("favorite", new ArrayList());
        // Linear search by identifier that leaves index at -1 when no stored pack matches;
        // comparing by identifier is what finds a pack loaded as a separate object.
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                index = -1;
                break;
            } else if (list.get(index).getIdentifier().equals(this.pack.packApi.getIdentifier())) {
                break;
            } else {
                index++;
            }
        }
        // The pack was not a favorite, so it is appended, saved, and the icon is swapped to the
        // first drawable.
        if (index == -1) {
            list.add(this.pack.packApi);
            Hawk.put("favorite", list);
            ImageView imageView = this.holder.favoriteIcon;
            Resources resources = this.adapter.activity.getResources();
            ThreadLocal<TypedValue> threadLocal = drawables.ThemeHolder.threadLocal;
            imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, 2131231043, null));
            return;
        }
        // The pack was a favorite, so it is removed by the index found above and the list is put
        // back, because changing the list alone does not persist.
        list.remove(index);
        Hawk.put("favorite", list);
        ImageView imageView = this.holder.favoriteIcon;
        Resources resources = this.adapter.activity.getResources();
        ThreadLocal<TypedValue> threadLocal = drawables.ThemeHolder.threadLocal;
        imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, 2131231044, null));
        // Only in favorites-only mode does the row leave the adapter's packs at the recorded
        // position, followed by a removal notice and then a full data-change notice.
        if (this.adapter.showFavoritesOnly) {
            this.adapter.packs.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
            this.adapter.notifyDataSetChanged();
        }
    }
}
