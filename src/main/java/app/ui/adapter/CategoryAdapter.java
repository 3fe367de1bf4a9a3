/*
 * RecyclerView adapter with two modes fixed by the constructor used. Mode 0 shows CategoryApi
 * items: view type 3 gets the line layout with a pack count, and every other type gets the square
 * layout. A click passes through CategoryClickListener to openCategory(), which starts
 * CategoryActivity. Mode 1 shows image URL strings, loaded with Glide inside a
 * StickerDetailsActivity. onCreateViewHolder and onBindViewHolder must pick the same holder class
 * for each view type, because binding casts without checking.
 */
package app.ui.adapter;

import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.entity.CategoryApi;
import com.DraveLio.memesmexicanos.ui.CategoryActivity;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {

    // 0: categories, 1: sticker image URLs shown in StickerDetailsActivity
    public final int mode;
    /**
     * Holds CategoryApi objects in mode 0 and String URLs in mode 1; getItemCount() reads it, so
     * it must be assigned before the list is shown.
     */
    public ArrayList items;
    /**
     * Used to start activities in mode 0 and cast to StickerDetailsActivity in mode 1.
     */
    public Activity activity;

    /**
     * Mode 1 constructor: items and activity stay null until the caller assigns them.
     */
    public CategoryAdapter() {
        this.mode = 1;
    }

    public CategoryAdapter(Activity activity, ArrayList items) {
        this.mode = 0;
        new ArrayList<>();
        this.items = items;
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // Each category supplies its own view type, and 3 is the only value the adapter
                // treats specially.
                return ((CategoryApi) this.items.get(position)).getViewType();
            default:
                // Mode 1 has a single layout, so it keeps the default view type.
                return super.getItemViewType(position);
        }
    }

    /**
     * The intent is built on the application context but launched from the activity, passing the
     * category's id and title as extras that CategoryActivity reads.
     */
    public void openCategory(CategoryApi api) {
        Intent intent = new Intent(this.activity.getApplicationContext(), CategoryActivity.class);
        intent.putExtra("id", api.getId());
        intent.putExtra("title", api.getTitle());
        this.activity.startActivity(intent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                // Binding must match onCreateViewHolder: type 3 gets a PackViewHolder, every other
                // type a CategoryViewHolder.
                int itemViewType = getItemViewType(position);
                ArrayList list = this.items;
                // Any view type other than 3, including unexpected ones, falls through to the
                // square category cell.
                if (itemViewType != 3) {
                    CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                    CategoryApi categoryApi = (CategoryApi) list.get(position);
                    categoryViewHolder.title.setText(categoryApi.getTitle());
                    Picasso.get().load(categoryApi.getImage()).into(categoryViewHolder.image);
                    categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryApi, 1));
                    return;
                }
                PackViewHolder packViewHolder = (PackViewHolder) viewHolder;
                CategoryApi categoryApi = (CategoryApi) list.get(position);
                packViewHolder.title.setText(categoryApi.getTitle());
                StringBuilder sb = new StringBuilder();
                // The pack count is followed by a fixed suffix: a count of 12 is shown as "12
                // packs".
                sb.append(categoryApi.getPacks());
                sb.append(" packs");
                packViewHolder.subtitle.setText(sb.toString());
                Picasso.get().load(categoryApi.getImage()).into(packViewHolder.image);
                // Square cells pass kind 1 and line rows pass kind 0; the listener handles both
                // kinds the same way.
                packViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryApi, 0));
                return;
            }
            default: {
                StickerImageViewHolder imageHolder = (StickerImageViewHolder) viewHolder;
                // In mode 1 the activity must be a StickerDetailsActivity, or this cast throws
                // ClassCastException.
                StickerDetailsActivity detailsActivity = (StickerDetailsActivity) this.activity;
                // The same drawable serves as both the placeholder and the error image, so a
                // failed load looks the same as one still loading.
                com.bumptech.glide.Glide.with(detailsActivity).load((String) this.items.get(position))
                        .placeholder(detailsActivity.getResources().getDrawable(2131231194))
                        .error(detailsActivity.getResources().getDrawable(2131231194)).into(imageHolder.image);
                return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                RecyclerView.ViewHolder viewHolder;
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // This mirrors the check in onBindViewHolder: only type 3 gets a PackViewHolder.
                if (viewType != 3) {
                    View view = inflater.inflate(R.layout.item_category_square, viewGroup, false);
                    CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view);
                    viewHolder = categoryViewHolder;
                    // The views are found once here so that binding only sets text and images.
                    categoryViewHolder.title = (TextView) view.findViewById(R.id.name);
                    categoryViewHolder.image = (ImageView) view.findViewById(R.id.image);
                    CardView card = (CardView) view.findViewById(R.id.container);
                } else {
                    View view = inflater.inflate(R.layout.item_category_line, viewGroup, false);
                    PackViewHolder packViewHolder = new PackViewHolder(view);
                    viewHolder = packViewHolder;
                    packViewHolder.title = (TextView) view.findViewById(R.id.name);
                    packViewHolder.subtitle = (TextView) view.findViewById(R.id.packs);
                    packViewHolder.image = (ImageView) view.findViewById(R.id.image);
                    RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
                }
                return viewHolder;
            }
            default: {
                // Mode 1 inflates a single layout and finds one ImageView in it for Glide to fill.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558497, viewGroup, false);
                StickerImageViewHolder imageHolder = new StickerImageViewHolder(view);
                imageHolder.image = (ImageView) view.findViewById(2131362474);
                return imageHolder;
            }
        }
    }
}
