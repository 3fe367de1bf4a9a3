/*
 * Hides and shows a BubbleNavigationConstraintView as content scrolls, through ScrollBehavior's
 * hooks. layoutDependsOn is true for any FrameLayout, and only purely vertical scrolls are
 * accepted. A positive dy slides the bar down by its full height, and a negative dy brings it back
 * to zero.
 */
package com.DraveLio.memesmexicanos.ui.views;

import behavior.ScrollBehavior;

import android.view.View;
import android.widget.FrameLayout;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;

public class ScrollHandler extends ScrollBehavior {
    @Override
    public final boolean layoutDependsOn(View parent, View child) {
        // The cast throws ClassCastException if parent is not a BubbleNavigationConstraintView,
        // even though only child decides the result.
        BubbleNavigationConstraintView bubbleLayout = (BubbleNavigationConstraintView) parent;
        return child instanceof FrameLayout;
    }

    @Override
    public final boolean isVerticalScroll(int axes, View child) {
        BubbleNavigationConstraintView bubbleLayout = (BubbleNavigationConstraintView) child;
        // Any horizontal bit in axes makes the check fail.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public final void onScrollDirectionChanged(int dy, View child) {
        BubbleNavigationConstraintView bubbleLayout = (BubbleNavigationConstraintView) child;
        // A dy of 0 leaves the bar where it is. For example, a bar 56 px tall with dy 10 animates
        // to translationY 56, which puts it a full bar height below its resting place.
        if (dy < 0) {
            bubbleLayout.animate().translationY(0F);
        } else if (dy > 0) {
            bubbleLayout.animate().translationY(bubbleLayout.getHeight());
        }
    }
}
