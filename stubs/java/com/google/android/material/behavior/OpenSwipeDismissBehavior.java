/** Stand-in for the tree's SwipeDismissBehavior with a readable swipe direction (MH:249-257): d mirrors the package-private swipeDirection. */
package com.google.android.material.behavior;

import android.view.View;

public class OpenSwipeDismissBehavior extends SwipeDismissBehavior<View> {
    public int d = swipeDirection;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        d = direction;
    }
}
