package app.loaders;

/** Loader options of a given kind. */
public class LoaderOptions {
    public LoaderOptions(int kind) {
    }
}
