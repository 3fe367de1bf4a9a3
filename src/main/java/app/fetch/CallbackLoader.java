package app.fetch;

import app.packs.PackLoaderCallback;

import loader.DataFetcher;

/** A loader backed by a PackLoaderCallback (its loader cache). */
public class CallbackLoader implements DataFetcher {
    /**
     * Final, so the loader stays bound to one callback for its whole life.
     */
    public final PackLoaderCallback callback;

    public CallbackLoader(PackLoaderCallback callback) {
        this.callback = callback;
    }
}
