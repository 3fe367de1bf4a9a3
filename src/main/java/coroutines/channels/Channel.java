package coroutines.channels;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * The channel counters a segment cleanup waits on: the buffer end, and the completed buffer
 * expansions with the pause flag in bit 62.
 */
public class Channel {
    /**
     * Field updaters need a volatile long field with exactly the given name, or class setup fails.
     */
    public static final AtomicLongFieldUpdater<Channel> counterUpdater =
            AtomicLongFieldUpdater.newUpdater(Channel.class, "bufferEnd");
    /**
     * Pause flag and expansion count share one word, so one CAS updates both.
     */
    public static final AtomicLongFieldUpdater<Channel> flagsUpdater =
            AtomicLongFieldUpdater.newUpdater(Channel.class, "completedExpandBuffersAndPauseFlag");
    public volatile long bufferEnd;
    public volatile long completedExpandBuffersAndPauseFlag;
    public volatile boolean closed;

    public boolean isClosed() {
        return closed;
    }
}
