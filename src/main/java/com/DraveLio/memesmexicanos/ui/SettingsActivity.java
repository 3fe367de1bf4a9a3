/*
 * Shows a settings screen with a toolbar, the app's version name and three tappable rows. onCreate
 * inflates the layout, tints the toolbar's home icon, fills the version text from the package
 * manager and attaches the row listeners. The first two rows share SettingsClickListener with the
 * values 0 and 1, and the third row answers only long presses. The system back button and the
 * toolbar's home item both go through super.onBackPressed and then play the same left_in/right_out
 * transition.
 */
package com.DraveLio.memesmexicanos.ui;

import drawables.ThemeHolder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.DraveLio.memesmexicanos.R;

import drawables.DrawableLoader;

import listeners.SettingsClickListener;
import listeners.SettingsLongClickListener;

public class SettingsActivity extends BaseActivity {
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;
    public TextView versionText;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed, so it replaces the default closing
        // animation for this exit.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Configurar toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_preferences_settings));
        setToolbar(toolbar);

        // The home icon setup runs only when getBar returns a bar, so a layout without one just
        // skips it.
        if (getBar() != null) {
            getBar().setHomeEnabled(true);
            Resources resources = getResources();
            ThreadLocal threadLocal = ThemeHolder.threadLocal;
            Drawable drawable = DrawableLoader.getDrawable(resources, 2131231047, null);
            if (drawable != null) {
                // SRC_ATOP paints color_primary_light over the icon's opaque pixels and leaves its
                // transparent areas untouched.
                drawable.setColorFilter(getResources().getColor(R.color.color_primary_light), PorterDuff.Mode.SRC_ATOP);
            }
            getBar().setHomeIcon(drawable);
        }

        getApplicationContext().getSharedPreferences("status_app", MODE_PRIVATE).edit();

        // Obtener referencias a las vistas
        versionText = findViewById(R.id.version_text);
        firstRow = findViewById(R.id.settings_row_1);
        secondRow = findViewById(R.id.settings_row_2);
        thirdRow = findViewById(R.id.settings_row_3);

        // If the lookup throws NameNotFoundException, the stack trace is printed and versionText
        // keeps whatever text the layout gave it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionText.setText(version);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Configurar listeners para los elementos
        firstRow.setOnClickListener(new SettingsClickListener(this, 0));
        secondRow.setOnClickListener(new SettingsClickListener(this, 1));
        thirdRow.setOnLongClickListener(new SettingsLongClickListener());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Gives the toolbar's home arrow the same exit as the back button. Returning true marks
        // the item as handled, so the base class never sees it.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
