package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one sticker cell in the details grid; CategoryAdapter sets image. */
public final class StickerImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves this null; it has to be set before the cell binds.
     */
    public ImageView image;

    public StickerImageViewHolder(View view) {
        super(view);
    }
}
