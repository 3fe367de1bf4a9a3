/*
 * Bridges CoordinatorLayout's behaviour callbacks to three abstract hooks that a subclass
 * implements: whether the view depends on another view, whether to accept a nested scroll, and
 * each pre-scroll's dy. Every bridge drops the parent layout argument, so subclasses see only the
 * child view and the values they need.
 */
package behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** CoordinatorLayout behaviour that reports vertical nested scrolls of its view by direction. */
public abstract class ScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public ScrollBehavior() {
    }

    public abstract boolean layoutDependsOn(View child, View dependency);

    public abstract boolean isVerticalScroll(int axes, View child);

    public abstract void onScrollDirectionChanged(int dy, View child);

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return layoutDependsOn(child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTarget, View target, int axes, int type) {
        // Returning false here means CoordinatorLayout sends no pre-scroll callbacks for this
        // gesture, so onScrollDirectionChanged is not reached.
        return isVerticalScroll(axes, child);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        // consumed is left untouched, so the scrolling target still receives the full dy.
        onScrollDirectionChanged(dy, child);
    }
}
