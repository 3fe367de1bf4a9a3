/** Stand-in for CoordinatorLayout with its private insets fields: the last insets and "draw the status bar background". */
package androidx.coordinatorlayout.widget;

import android.content.Context;

import app.viewcompat.WindowInsetsCompat;

public class OpenCoordinatorLayout extends CoordinatorLayout {
    public WindowInsetsCompat lastInsets;
    public boolean drawStatusBarBackground;

    public OpenCoordinatorLayout(Context context) {
        super(context);
    }
}
