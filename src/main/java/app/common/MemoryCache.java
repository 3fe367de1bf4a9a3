package app.common;

/** A memory cache of maxSize bytes. */
public class MemoryCache {
    /**
     * The byte limit, fixed once constructed.
     */
    public final int maxSize;

    public MemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
