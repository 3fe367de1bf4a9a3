package paging;

import androidx.viewpager.widget.ViewPager;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.SlideActivity;

/** Intro pages: the title reads "start" on the last page, the welcome title on the first and "next" between. */
public final class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    public final SlideActivity activity;

    public PageChangeHandler(SlideActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 pages, position 2 is last; with a single page "start" shows, because the
        // last-page check wins over the first-page check.
        boolean last = position == activity.pageList.size() - 1;
        activity.titleText.setText(last ? R.string.start : position == 0 ? R.string.slide_title : R.string.next);
    }
}
