package app.common;

/** Process-wide diagnostics buffer. */
public class Diagnostics {
    /**
     * Static, so it is shared by the whole process for its lifetime; StringBuilder gives no
     * synchronization between threads.
     */
    public static StringBuilder buffer = new StringBuilder();
}
