/*
 * Runs a slideshow in which a ClickableViewPager pages through views from SlidePagerAdapter, and a
 * ViewPagerIndicator tracks the current page. onCreate fills pageList with 1 and 2 and hands it to
 * the adapter as its viewTypes, along with the application context. Listeners for page taps
 * (DialogKeyListener), page changes (PageChangeHandler) and the next and start rows
 * (SlideClickListener with 0 and 1) each receive this activity.
 */
package com.DraveLio.memesmexicanos.ui;

import app.ui.callbacks.DialogKeyListener;

import paging.PageChangeHandler;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.views.ClickableViewPager;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;

import app.ui.adapter.SlidePagerAdapter;

import base.BaseActivity;

import listeners.SlideClickListener;

import java.util.ArrayList;

public class SlideActivity extends BaseActivity {
    /**
     * The adapter gets this same list object through viewTypes, so later changes to it are visible
     * to the adapter.
     */
    public final ArrayList<Integer> pageList = new ArrayList<>();
    public LinearLayout nextRow;
    public LinearLayout startRow;
    public ViewPagerIndicator pagerIndicator;
    public ClickableViewPager pager;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE).edit();

        pageList.add(1);
        pageList.add(2);

        titleText = (TextView) findViewById(R.id.text_title);
        nextRow = (LinearLayout) findViewById(R.id.row_next);
        startRow = (LinearLayout) findViewById(R.id.row_start);
        pagerIndicator = (ViewPagerIndicator) findViewById(R.id.pager_indicator);
        pager = (ClickableViewPager) findViewById(R.id.pager);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.slides_container);

        Context context = getApplicationContext();
        SlidePagerAdapter adapter = new SlidePagerAdapter();
        new ArrayList<>();
        adapter.viewTypes = pageList;
        adapter.context = context;
        pager.setAdapter(adapter);
        // A limit of 1 keeps one page on each side of the current page built while it is off
        // screen.
        pager.setOffscreenPageLimit(1);
        // The pager stores this listener for its tap detection, and the value 28 is passed through
        // to DialogKeyListener.
        pager.setOnItemClickListener(new DialogKeyListener(this, 28));
        nextRow.setOnClickListener(new SlideClickListener(this, 0));
        pager.setOnPageChangeListener(new PageChangeHandler(this, 1));
        startRow.setOnClickListener(new SlideClickListener(this, 1));
        pager.setClipToPadding(false);
        pager.setPageMargin(0);
        // This binds the indicator to the pager after the adapter has been set above.
        pagerIndicator.setupWithViewPager(pager);
    }
}
