/*
 * View holder that finds the page indicator and the ClickableViewPager once at construction, so
 * code using the holder reads them from fields instead of searching the view again.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.views.ClickableViewPager;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public final ViewPagerIndicator indicator;
    public final ClickableViewPager pager;

    public PagerViewHolder(View view) {
        super(view);
        this.indicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
        this.pager = (ClickableViewPager) view.findViewById(R.id.pager);
    }
}
