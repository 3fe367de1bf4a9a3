/** Stand-in for the tree's CoordinatorLayout with its private insets fields (MH:335-342): v the last insets, z "draw the status bar background". */
package androidx.coordinatorlayout.widget;

import android.content.Context;

import app.viewcompat.WindowInsetsCompat;

public class OpenCoordinatorLayout extends CoordinatorLayout {
    public WindowInsetsCompat v;
    public boolean z;

    public OpenCoordinatorLayout(Context context) {
        super(context);
    }
}
