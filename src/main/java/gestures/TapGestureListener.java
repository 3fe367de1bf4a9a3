package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.DraveLio.memesmexicanos.ui.views.ClickableViewPager;

/** Passes a single tap on the pager to its item click listener with the current page. */
public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ClickableViewPager pager;

    public TapGestureListener(ClickableViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no listener set, taps are ignored.
        if (pager.itemClickListener != null) {
            pager.itemClickListener.onItemClick(pager.getCurrentItem());
        }
        // false reports the tap as not consumed to the caller of the GestureDetector.
        return false;
    }
}
