/*
 * Tests ChannelSegment cell cleanup on a bare Channel whose counters are set by hand. An index
 * below SEGMENT_SIZE names a cell's receiver side, and index plus SEGMENT_SIZE its sender side.
 * clearCell turns a waiting state into INTERRUPTED_RCV or INTERRUPTED_SEND and clears the cell's
 * element. Once every cell is cleaned, the segment is unlinked from its neighbours. Receiver
 * cleanUp can pause until buffer expansion reaches bufferEnd, unless the channel is closed.
 */
package coroutines.channels;

import static coroutines.channels.ChannelConstantsKt.*;
import static org.junit.Assert.*;

import core.Waiter;
import coroutine.CancellationContext;

import org.junit.Test;

/** Cancelling channel cells, the receiver cleanup wait, new segments and the closed state. */
public class ChannelSegmentTest {
    final CancellationContext ctx = new CancellationContext() {};
    final Channel channel = new Channel();

    ChannelSegment segment(long id, ChannelSegment prev) {
        return new ChannelSegment(id, prev, channel, 0);
    }

    @Test
    public void clearCellInterruptsWaitersAndUnlinksTheSegmentOnceAllCellsAreCleaned() {
        // Both counters are at 100, so no cell of segment 1 waits on buffer expansion.
        channel.bufferEnd = 100; // past every cell of segment 1, no expansion pending
        channel.completedExpandBuffersAndPauseFlag = 100;
        ChannelSegment prev = segment(0, null);
        ChannelSegment s = segment(1, prev);
        // createSegment links the new segment after s, on the same channel.
        ChannelSegment next = CreateSegmentFunctionKt.createSegment(2, s);
        assertSame(channel, next.channel);
        assertSame(next, s.next);

        assertTrue(s.casState(5, null, new Waiter() {}));
        s.setElement(5, "e");
        s.clearCell(5, ctx);
        assertSame(INTERRUPTED_RCV, s.getState(5));
        // Cell 5's element sits at cells index 10 (2 × 5) and has been cleared.
        assertNull(s.cells.get(10));

        s.casState(3, null, new WaiterEB());
        // Cell 3 holds a WaiterEB. Clearing its sender index marks it INTERRUPTED_SEND, after
        // which a compare-and-set from null fails.
        s.clearCell(3 + SEGMENT_SIZE, ctx); // sender side of cell 3
        assertSame(INTERRUPTED_SEND, s.getState(3));
        assertFalse(s.casState(3, null, BUFFERED));

        for (int i = 0; i < SEGMENT_SIZE; i++) {
            if (i == 3 || i == 5) continue;
            // The segment stays linked until its last cell is cleaned.
            assertSame(s, prev.next);
            s.casState(i, null, new Waiter() {});
            s.clearCell(i, ctx);
        }
        // After the last cell, prev and next point straight at each other.
        assertSame(next, prev.next);
        assertSame(prev, next.prev);
    }

    @Test
    public void clearCellOnCellsWithoutWaiter() {
        ChannelSegment s = segment(0, null);
        s.setState(1, INTERRUPTED_SEND);
        s.setElement(1, "e");
        s.clearCell(1, ctx);
        // An already interrupted sender cell only loses its element, at index 2 × 1 = 2.
        assertNull(s.cells.get(2));
        s.setState(2, BUFFERED);
        s.setElement(2, "e");
        s.clearCell(2, ctx);
        // A BUFFERED cell keeps both its state and its element, at index 2 × 2 = 4.
        assertEquals("e", s.cells.get(4));
        assertSame(BUFFERED, s.getState(2));
        try {
            // A cell with null state cannot be cleared; the exception message names that state.
            s.clearCell(0, ctx);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("unexpected state: null", e.getMessage());
        }
    }

    @Test
    public void receiverCleanupWaitsForBufferExpansionUnlessClosed() throws Exception {
        ChannelSegment s = segment(0, null);
        channel.closed = true;
        // A closed channel makes cleanUp return at once instead of blocking.
        s.cleanUp(0, true); // a closed channel does not wait
        channel.closed = false;
        channel.bufferEnd = 10;
        channel.completedExpandBuffersAndPauseFlag = 4;
        // bufferEnd is 10 but only 4 expansions have completed, so this cleanup blocks and must
        // run on its own thread.
        Thread t = new Thread(() -> s.cleanUp(0, true));
        t.start();
        // This high bit is the pause flag the waiting cleanup sets, while the low bits keep the
        // completed count, so 4 becomes pause + 4.
        long pause = 0x4000000000000000L;
        long end = System.currentTimeMillis() + 5000;
        while ((channel.completedExpandBuffersAndPauseFlag & pause) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        assertEquals(pause + 4, channel.completedExpandBuffersAndPauseFlag);
        assertTrue(t.isAlive());
        // Raising the count to 10 with the flag set releases the waiter, which then clears the
        // flag and leaves 10.
        Channel.flagsUpdater.set(channel, pause + 10);
        t.join(5000);
        assertFalse(t.isAlive());
        assertEquals(10, channel.completedExpandBuffersAndPauseFlag);
    }

    @Test
    public void closedStatesAreEqualByCause() {
        Exception cause = new Exception();
        // Closed equality follows its cause. The same cause is equal and two null causes hash
        // alike. Different causes, or null against non-null, are unequal.
        assertEquals(new Closed(cause), new Closed(cause));
        assertEquals(new Closed(null).hashCode(), new Closed(null).hashCode());
        assertNotEquals(new Closed(cause), new Closed(new Exception()));
        assertNotEquals(new Closed(null), new Closed(cause));
    }
}
