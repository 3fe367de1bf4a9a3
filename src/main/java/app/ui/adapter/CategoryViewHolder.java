/*
 * Holds the title and image views of a square category cell. CategoryAdapter.onCreateViewHolder
 * assigns the fields after construction.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
