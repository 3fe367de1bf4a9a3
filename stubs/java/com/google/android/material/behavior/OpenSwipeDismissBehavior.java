/** Stand-in for SwipeDismissBehavior with a readable swipe direction: direction mirrors the package-private swipeDirection. */
package com.google.android.material.behavior;

import android.view.View;

public class OpenSwipeDismissBehavior extends SwipeDismissBehavior<View> {
    public int direction = swipeDirection;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        this.direction = direction;
    }
}
