package app.signals;

/** A cancel signal's listener. */
public interface CancelListener {
    /**
     * It has a single method, so a lambda can serve as the listener.
     */
    void apply();
}
