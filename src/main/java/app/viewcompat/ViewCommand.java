package app.viewcompat;

import android.view.View;

/** An accessibility dismiss command on a view. */
public interface ViewCommand {
    boolean canSwipeDismissView(View child);
}
