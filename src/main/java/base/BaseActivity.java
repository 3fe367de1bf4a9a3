package base;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** AppCompatActivity with short names for the toolbar and its up button. */
public class BaseActivity extends AppCompatActivity {
    public void setToolbar(Toolbar toolbar) {
        // From here on, getBar wraps this toolbar's action bar.
        setSupportActionBar(toolbar);
    }

    /** The support action bar, or null when there is none. */
    public Bar getBar() {
        ActionBar bar = getSupportActionBar();
        // A new Bar is made on every call; check for null, since there is no bar until one exists.
        return bar == null ? null : new Bar(bar);
    }

    /** The up-button part of the action bar. */
    public static class Bar {
        public final ActionBar bar;

        public Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void setHomeEnabled(boolean enabled) {
            // This only shows the up arrow; a tap on it arrives as the home menu item.
            bar.setDisplayHomeAsUpEnabled(enabled);
        }

        public void setHomeIcon(Drawable icon) {
            bar.setHomeAsUpIndicator(icon);
        }
    }
}
