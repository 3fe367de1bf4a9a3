package app.viewcompat;

/** Window insets: the top inset and the state saying whether they are consumed. */
public class WindowInsetsCompat {
    public final int insetTop;
    /**
     * Shared rather than copied, so marking it consumed shows through every insets object that
     * holds it.
     */
    public final InsetsImpl insetsImpl;

    public WindowInsetsCompat(int insetTop, InsetsImpl insetsImpl) {
        this.insetTop = insetTop;
        this.insetsImpl = insetsImpl;
    }

    public int getInsetTop() {
        return insetTop;
    }
}
