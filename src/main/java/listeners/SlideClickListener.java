/*
 * Moves through the intro pager or leaves it for the home screen, then finishes the intro activity
 * so it is gone from the back stack.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.DraveLio.memesmexicanos.ui.HomeActivity;
import com.DraveLio.memesmexicanos.ui.SlideActivity;
import com.DraveLio.memesmexicanos.ui.views.ClickableViewPager;

/** Intro rows: kind 0 shows the next page (home after the last), kind 1 opens home at once. */
public final class SlideClickListener implements View.OnClickListener {
    public final SlideActivity activity;
    public final int kind;

    public SlideClickListener(SlideActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ClickableViewPager pager = activity.pager;
        // With 3 pages the last index is 2. Kind 0 on page 1 moves to page 2, while on page 2 it
        // falls through to home. Any kind other than 0 always falls through.
        if (kind == 0 && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return;
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
