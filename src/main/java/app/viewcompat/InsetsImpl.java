package app.viewcompat;

/** The state behind a WindowInsetsCompat. */
public class InsetsImpl {
    /**
     * Defaults to false, so insets count as unconsumed until something sets this.
     */
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
