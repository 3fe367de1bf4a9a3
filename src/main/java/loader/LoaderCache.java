package loader;

/** A model cache of at most maxSize entries. */
public class LoaderCache {
    /**
     * Upper bound on entries, fixed at construction.
     */
    public final long maxSize;

    public LoaderCache(long maxSize) {
        this.maxSize = maxSize;
    }
}
