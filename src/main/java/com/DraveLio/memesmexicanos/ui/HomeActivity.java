/*
 * Creates the four tab fragments once, adds them all to one container tagged tab0 to tab3 and
 * hides all but tab0. Tabs are switched by showing one and hiding the rest, not by replacing, so
 * each keeps its views and state. After recreation the fragment manager restores the tagged
 * fragments, so they are created only when savedInstanceState is null. The bottom bar's listener
 * drives showTab, and the bar's CoordinatorLayout behaviour is set in code.
 */
package com.DraveLio.memesmexicanos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.ui.views.ScrollHandler;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;

import app.packs.CategoriesFragment;
import app.packs.FavoritesFragment;
import app.packs.PackListFragment;
import app.packs.PacksFragment;

/**
 * The main screen: tabs feed, categories, favourites and the pack list, switched by the bottom bubble
 * bar (hidden on scroll down by ScrollHandler); the menu opens search and settings.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The bar must be a direct child of a CoordinatorLayout, since its layout params are cast
        // to attach ScrollHandler.
        BubbleNavigationConstraintView navigation = findViewById(R.id.home_navigation);
        ((CoordinatorLayout.LayoutParams) navigation.getLayoutParams()).setBehavior(new ScrollHandler());
        if (savedInstanceState == null) {
            // The array index becomes the tag suffix, so the bar's position i selects tabs[i].
            Fragment[] tabs = {new PacksFragment(), new CategoriesFragment(), new FavoritesFragment(), new PackListFragment()};
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                transaction.add(R.id.home_container, tabs[i], "tab" + i);
                if (i > 0) {
                    transaction.hide(tabs[i]);
                }
            }
            // commitNow applies the adds at once, so showTab can find the fragments by tag even if
            // a tab is picked right away.
            transaction.commitNow();
        }
        navigation.setNavigationChangeListener((view, position) -> showTab(position));
    }

    /** Shows tab position and hides the others; the favourites tab re-reads its list when shown. */
    public void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The bound 4 matches the four tabs added in onCreate; each tag must exist for show or
        // hide to get a fragment.
        for (int i = 0; i < 4; i++) {
            Fragment tab = manager.findFragmentByTag("tab" + i);
            if (i == position) {
                transaction.show(tab);
            } else {
                transaction.hide(tab);
            }
        }
        transaction.commitNow();
        if (position == 2) {
            // Called after the commit so the favourites tab re-reads its list once it is visible.
            manager.findFragmentByTag("tab2").setUserVisibleHint(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Items other than search and settings go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
