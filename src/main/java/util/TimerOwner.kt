package util

import coroutine.CancellationContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * A segment of a linked list of segments; it is unlinked once all its slots are cleaned and no
 * pointer refers to it.
 */
abstract class TimerOwner(val id: Long, @JvmField var prev: TimerOwner?, pointers: Int) {
    @JvmField
    var next: TimerOwner? = null

    // Pointers count in the high bits, so a pointed-to segment never reaches numberOfSlots.
    private val cleanedAndPointers = AtomicInteger(pointers shl 16)

    init {
        // Links itself after prev on construction, so segments join the list in creation order.
        prev?.next = this
    }

    abstract val numberOfSlots: Int

    abstract fun clearCell(index: Int, cont: CancellationContext)

    /** Counts one more cleaned slot; the last one unlinks the segment. */
    fun removeSegment() {
        // With numberOfSlots 32 and no pointers, the 32nd call unlinks the segment; later calls
        // never match again.
        if (cleanedAndPointers.incrementAndGet() != numberOfSlots) return
        prev?.next = next
        next?.prev = prev
    }
}
