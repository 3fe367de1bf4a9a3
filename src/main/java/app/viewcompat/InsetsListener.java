package app.viewcompat;

import android.view.View;

/** Receives window insets dispatched to a view. */
public interface InsetsListener {
    /**
     * Returns the insets to go on with, either the ones given or a replacement.
     */
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
