package app.scrolling;

/** Controls a fling. */
public interface TimerOwner {
    boolean boost(float strength);

    float getScrollFactor();

    void stop();
}
