package coroutines.channels

import core.Waiter
import coroutine.CancellationContext
import app.util.MultiHolder
import util.TimerOwner
import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment(id: Long, prev: ChannelSegment?, @JvmField val channel: Channel?, pointers: Int) : TimerOwner(id, prev, pointers) {

    // Two slots per cell: the element at index * 2 and the state at index * 2 + 1.
    @JvmField
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    override val numberOfSlots: Int get() = SEGMENT_SIZE

    /**
     * Cancels the operation waiting in the cell at [index]; indices
     * from SEGMENT_SIZE upwards denote the sender side of the cell.
     */
    override fun clearCell(index: Int, cont: CancellationContext) {
        // Sender indices map back onto the same cell. For example, if SEGMENT_SIZE were 32, index
        // 35 is cell 3 on the sender side.
        val i = if (index < SEGMENT_SIZE) index else index - SEGMENT_SIZE
        val isSender = index >= SEGMENT_SIZE
        cells[i * 2]
        while (true) {
            // Read the current cell state
            val state = getState(i)
            when {
                // Opposite operation is already waiting on the cell?
                state is Waiter || state is WaiterEB -> {
                    // A failed CAS means another thread changed the state, so the loop reads it
                    // again.
                    if (casState(i, state, if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                        // Clean the element slot and report the cancelled cell.
                        setElement(i, null)
                        // Only a cancelled receiver waits on the channel's counters in cleanUp; a
                        // sender goes straight to removeSegment.
                        cleanUp(i, !isSender)
                        // The sender side requires an attached channel.
                        if (isSender) channel!!
                        return
                    }
                }
                // Has the cell already been interrupted?
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    setElement(i, null)
                    // The sender side requires an attached channel.
                    if (isSender) channel!!
                    return
                }
                // The cell is being resumed; read it again.
                state === RESUMING_BY_EB || state === RESUMING_BY_RCV -> continue
                // These states have no waiter left to cancel.
                state === DONE_RCV || state === BUFFERED || state === CLOSED_SEG -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    // Retries while the state is still the expected one, since compareAndSet may fail spuriously.
    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        val slot = index * 2 + 1
        do {
            if (cells.compareAndSet(slot, from, to)) return true
        } while (cells[slot] === from)
        return false
    }

    fun getState(index: Int) = cells[index * 2 + 1]

    /**
     * Sets the state of the corresponding Channel cell.
     * Note, that this is a regular write operation.
     */
    fun setState(index: Int, v: MultiHolder) {
        cells[index * 2 + 1] = v
    }

    /**
     * For a receiver, waits until the channel's buffer end has passed this cell
     * and no buffer expansion is pending, then reports the slot as cleaned.
     */
    fun cleanUp(index: Int, isReceiver: Boolean) {
        if (isReceiver) {
            val channel = channel!!
            // Position of the cell across the whole channel; for example, id 2, index 5 and a
            // SEGMENT_SIZE of 32 give 69.
            val globalIndex = id * SEGMENT_SIZE + index
            if (!channel.isClosed()) {
                val counter = Channel.counterUpdater
                // Spin until the counter moves past this cell.
                while (counter.get(channel) <= globalIndex) {
                }
                var attempt = 0
                while (true) {
                    val flags = Channel.flagsUpdater
                    // Once the fast attempts are used up, the pause bit is set and the loop below
                    // runs until the completed count catches up with the counter.
                    if (attempt >= EXPAND_BUFFER_COMPLETION_WAIT_ITERATIONS) {
                        // Set the pause bit (bit 62) in the flags.
                        do {
                            val current = flags.get(channel)
                        } while (!flags.compareAndSet(channel, current, (current and 0x3fffffffffffffffL) + 0x4000000000000000L))
                        while (true) {
                            val end = counter.get(channel)
                            val flagged = flags.get(channel)
                            val completed = flagged and 0x3fffffffffffffffL
                            val paused = (flagged and 0x4000000000000000L) != 0L
                            // The counter is read again so that end and completed are known to
                            // belong to the same moment.
                            if (end == completed && end == counter.get(channel)) {
                                // Clear the pause bit again.
                                do {
                                    val value = flags.get(channel)
                                } while (!flags.compareAndSet(channel, value, value and 0x3fffffffffffffffL))
                                break
                            }
                            if (!paused) {
                                // Sets the pause bit again if another writer cleared it; if the
                                // CAS fails, the loop simply retries.
                                flags.compareAndSet(channel, flagged, 0x4000000000000000L + completed)
                            }
                        }
                        break
                    }
                    val end = counter.get(channel)
                    // Fast path: the completed count in the low 62 bits equals the counter.
                    if (end == (0x3fffffffffffffffL and flags.get(channel)) && end == counter.get(channel)) {
                        break
                    }
                    attempt++
                }
            }
        }
        // Runs on every path: sender, receiver and closed channel.
        removeSegment()
    }

    fun setElement(index: Int, value: Any?) {
        // Ordered write that is cheaper than set, but it may not be visible to other threads
        // immediately.
        cells.lazySet(index * 2, value)
    }
}
