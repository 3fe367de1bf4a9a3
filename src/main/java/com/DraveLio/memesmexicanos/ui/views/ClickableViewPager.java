/*
 * A ViewPager that also detects taps: a GestureDetector with TapGestureListener sees every touch
 * event, and itemClickListener holds the listener given to setOnItemClickListener.
 * TapGestureListener receives this pager, so it can reach that field.
 */
package com.DraveLio.memesmexicanos.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.viewpager.widget.ViewPager;

import gestures.ItemClickListener;
import gestures.TapGestureListener;

public class ClickableViewPager extends ViewPager {
    public ItemClickListener itemClickListener;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
        // Pass touches to the tap detector without consuming them, so paging still works
        setOnTouchListener((view, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        // A later call replaces the earlier listener, and null is stored as given.
        itemClickListener = clickListener;
    }
}
