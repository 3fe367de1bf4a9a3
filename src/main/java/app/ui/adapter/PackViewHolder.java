/*
 * Holds the title, the pack-count subtitle and the image of a line-style category row.
 * CategoryAdapter.onCreateViewHolder assigns the fields after construction.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PackViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView subtitle;
    public TextView title;

    public PackViewHolder(View view) {
        super(view);
    }
}
