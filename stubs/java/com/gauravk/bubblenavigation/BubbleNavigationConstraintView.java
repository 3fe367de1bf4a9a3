/** Stand-in for the bubblenavigation library's BubbleNavigationConstraintView: each child is an item; a click selects it and reports it. */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationConstraintView extends LinearLayout {
    private BubbleNavigationChangeListener listener;
    private int current;

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            setCurrentActiveItem(indexOfChild(v));
            if (listener != null) {
                listener.onNavigationChanged(v, current);
            }
        });
        setCurrentActiveItem(current);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    /** Marks item position as selected (the others dimmed) without reporting it. */
    public void setCurrentActiveItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
