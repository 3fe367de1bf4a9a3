/*
 * Click listener that opens the category it was built with through CategoryAdapter.openCategory().
 * Both kind values take the same path.
 */
package app.ui.adapter;

import android.view.View;

import com.DraveLio.memesmexicanos.entity.CategoryApi;

public final class CategoryClickListener implements View.OnClickListener {

    public final int kind;
    public final CategoryAdapter adapter;
    public final CategoryApi category;

    public CategoryClickListener(CategoryAdapter categoryAdapter, CategoryApi categoryApi, int kind) {
        this.kind = kind;
        this.adapter = categoryAdapter;
        this.category = categoryApi;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.openCategory(this.category);
                break;
            default:
                this.adapter.openCategory(this.category);
                break;
        }
    }
}
