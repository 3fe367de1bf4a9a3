package app.loaders;

/** Loader options of a given kind. */
public class LoaderOptions {
    public final int kind;

    public LoaderOptions(int kind) {
        this.kind = kind;
    }
}
