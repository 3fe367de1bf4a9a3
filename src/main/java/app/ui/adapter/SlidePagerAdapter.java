/*
 * ViewPager adapter that inflates an empty page layout for each entry in viewTypes and binds no
 * data. Type 2 uses the pack layout, and every other value uses the image layout. context and
 * viewTypes must be set before the pager asks for pages.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.DraveLio.memesmexicanos.R;

import java.util.ArrayList;

public final class SlidePagerAdapter extends PagerAdapter {

    public ArrayList<Integer> viewTypes;
    public Context context;

    @Override
    public final void destroyItem(ViewGroup pager, int position, Object obj) {
        pager.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // The number of pages equals the number of view types listed; an empty list shows no
        // pages.
        return this.viewTypes.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // POSITION_NONE lets the pager treat every page as changed and rebuild it when data
        // changes.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup pager, int position) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This inflation is the default for any type other than 1 or 2; type 1 gets the same image
        // layout, and type 2 replaces it with the pack layout.
        View view = inflater.inflate(R.layout.item_slide_image, pager, false);
        int viewType = this.viewTypes.get(position).intValue();
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_slide_image, pager, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_slide_pack, pager, false);
        }
        // The page view itself serves as the page key, which isViewFromObject() compares by identity.
        pager.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }
}
