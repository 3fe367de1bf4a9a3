/** Stand-in for NestedScrollView with its private fling internals: the scroller, and the vertical scroll factor. */
package androidx.core.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class OpenNestedScrollView extends NestedScrollView {
    public final OverScroller scroller;

    public OpenNestedScrollView(Context context) {
        super(context);
        try {
            Field f = NestedScrollView.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            scroller = (OverScroller) f.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One list item height in pixels, as the private original computes it. */
    public float getVerticalScrollFactorCompat() {
        TypedValue v = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, v, true);
        return v.getDimension(getResources().getDisplayMetrics());
    }
}
