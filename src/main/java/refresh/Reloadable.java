package refresh;

/** Something a swipe or a retry button reloads from the first page. */
public interface Reloadable {
    /**
     * Starts again from the first page, not from the current one.
     */
    void reload();
}
