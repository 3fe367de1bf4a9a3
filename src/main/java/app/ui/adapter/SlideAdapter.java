/*
 * ViewPager adapter that builds one page for each SlideApi in slides. Each page shows the slide's
 * title, decoded from Base64 as UTF-8, and its image loaded by Picasso, and its card is wired to a
 * SlideClickListener for that position. The three scratch lists are filled by SlideClickListener
 * when a pack slide is opened. slides and activity must be set before the pager asks for pages.
 */
package app.ui.adapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.entity.SlideApi;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class SlideAdapter extends PagerAdapter {

    /**
     * Scratch list of Sticker objects that SlideClickListener builds per click and then clears.
     */
    public ArrayList<Sticker> stickerImages;
    public ArrayList<String> imageFiles;
    /**
     * Name list that every Sticker built by SlideClickListener shares.
     */
    public ArrayList<String> stickerNames;
    public Activity activity;
    public ArrayList<SlideApi> slides;

    @Override
    public final void destroyItem(ViewGroup pager, int position, Object obj) {
        pager.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.slides.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged() is
        // called.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup pager, int position) {
        View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_slide_single, pager, false);
        TextView textView = (TextView) view.findViewById(R.id.title);
        ImageView imageView = (ImageView) view.findViewById(2131362163);
        // Titles are stored as Base64; text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        textView.setText(new String(Base64.decode(this.slides.get(position).getTitle(), Base64.DEFAULT), Charset.forName("UTF-8")));
        ((CardView) view.findViewById(2131362006)).setOnClickListener(new SlideClickListener(this, position));
        RequestCreator request = Picasso.get().load(this.slides.get(position).getImage());
        // The transparent placeholder keeps the image area empty until Picasso finishes loading.
        request.placeholder(R.drawable.transparent);
        request.into(imageView);
        pager.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The page view itself is the key returned by instantiateItem, so pages are matched by
        // identity.
        return view == ((View) obj);
    }
}
