package app.coordinator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Coordinator layout params with a readable behavior. */
public class BehaviorLayoutParams extends CoordinatorLayout.LayoutParams {
    public CoordinatorLayout.Behavior behavior;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }
}
