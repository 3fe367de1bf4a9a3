package app.ui.adapter;

import E5.A_2;
import E5.G_2;

import android.app.Activity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.entity.SlideApi;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Pager adapter for slides, one page per SlideApi; it also keeps the scratch lists the click
 * handler fills.
 */
public final class SlideAdapter extends L0.a_2 {

    public ArrayList<Sticker> stickerImages;
    public ArrayList<String> imageFiles;
    public ArrayList<String> stickerNames;
    public Activity activity;
    public ArrayList<SlideApi> slides;

    @Override // L0.a_2
    public final void a(ViewPager pager, Object obj) {
        pager.removeView((View) obj);
    }

    @Override // L0.a_2
    public final int c() {
        return this.slides.size();
    }

    @Override // L0.a_2
    public final int d() {
        return -2;
    }

    @Override // L0.a_2
    public final Object e(ViewPager pager, int position) {
        View view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.item_slide_single, pager, false);
        TextView textView = (TextView) view.findViewById(R.id.title);
        ImageView imageView = (ImageView) view.findViewById(2131362163);
        // Slide titles arrive Base64-encoded and are decoded as UTF-8; text that is not valid
        // Base64 makes decode throw.
        textView.setText(new String(Base64.decode(this.slides.get(position).getTitle(), 0), Charset.forName("UTF-8")));
        ((CardView) view.findViewById(2131362006)).setOnClickListener(new SlideClickListener(this, position));
        G_2 request = A_2.d().e(this.slides.get(position).getImage());
        // Transparent placeholder shown while the image loads.
        request.c = R.drawable.transparent;
        request.a(imageView);
        pager.addView(view);
        return view;
    }

    @Override // L0.a_2
    public final boolean f(View view, Object obj) {
        return view == ((View) obj);
    }
}
