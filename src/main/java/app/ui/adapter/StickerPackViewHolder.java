/*
 * Holds the four views of one pack row so FavoritesAdapter can bind a pack without searching the
 * layout each time.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.R;

/** Holder of a pack row (item_pack): tray, name, publisher and the favourite heart. */
public final class StickerPackViewHolder extends RecyclerView.ViewHolder {
    public final ImageView tray, favoriteIcon;
    public final TextView name, publisher;

    /**
     * Each id must exist in the inflated layout; otherwise its field stays null, and the first
     * bind that uses it throws.
     */
    public StickerPackViewHolder(View view) {
        super(view);
        tray = view.findViewById(R.id.pack_tray);
        favoriteIcon = view.findViewById(R.id.pack_favorite);
        name = view.findViewById(R.id.pack_name);
        publisher = view.findViewById(R.id.pack_publisher);
    }
}
