package app.util

import coroutines.HeapNode
import coroutines.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap : HeapOwner {
    @Volatile private var _size: Int = 0

    @JvmField
    var items: Array<HeapNode?>? = null

    /**
     * Grows from 4 slots and doubles when full, so 4 becomes 8, then 16.
     */
    fun enqueue(node: HeapNode) {
        node.setHeap(this as HeapOwner)
        var heapArray = items
        if (heapArray == null) {
            heapArray = arrayOfNulls<HeapNode>(4)
            items = heapArray
        } else if (_size >= heapArray.size) {
            // Growth happens before the write, so index _size is always in range.
            heapArray = heapArray.copyOf(_size * 2)
            items = heapArray
        }
        val index = _size
        _size = index + 1
        heapArray[index] = node
        node.index = index
        siftUp(index)
    }

    /**
     * Returns the smallest element by the node ordering, or null when empty.
     */
    fun peek(): HeapNode? = synchronized(this) { items?.get(0) }

    fun remove(node: HeapNode) {
        // Nodes already removed have no heap and are skipped, so a second remove does nothing.
        synchronized(this) { if (node.getHeap() != null) removeAt(node.index) }
    }

    fun removeAt(index: kotlin.Int): HeapNode {
        var index :Int = index
        val items = items!!
        // After the decrement _size is the index of the last element.
        _size--
        if (index < _size) {
            /*
             To make items[index] vacant, first move last item of heap to this position.
             Note, we can get items[_size] here. In the worst case,
             items[index] === items[_size] is going to be moved and cleared.
             */
            swap(index, _size)
            // Example: index 5 has parent 2.
            val parentIndex = (index - 1) / 2
            var wasMovedUp = false
            if (index > 0) {
                val cur = items[index]!!
                val parent = items[parentIndex]!!
                // A moved-in last element may be smaller than its parent, so it goes up instead of
                // down.
                if (cur < parent) {
                    swap(index, parentIndex) // moved up -> must sift up
                    siftUp(parentIndex)
                    wasMovedUp = true
                }
            }

            /*
             If we didn't move current element up,
             then sift it down to its place.
              */
            if (!wasMovedUp) siftDown(index)
        }
        // clear the last item (that is going to be removed)
        val removed = items[_size]!!
        // The removed node is detached and marked with index -1 so later removals ignore it.
        removed.setHeap(null)
        removed.index = -1
        items[_size] = null

        return removed
    }

    fun swap(i: kotlin.Int, j: Int) {
        val items = items!!
        val other = items[j]!!
        val node = items[i]!!
        items[i] = other
        items[j] = node
        // Each node's stored index is kept equal to its array slot; removeAt depends on it.
        other.index = i
        node.index = j
    }

    // non-recursive version
    fun siftUp(index: kotlin.Int) {
        var index :Int = index
        while (index > 0) {
            val items = items!!
            val parentIndex = (index - 1) / 2 // parent
            val parent = items[parentIndex]!!
            val cur = items[index]!!
            if (parent <= cur) return
            swap(index, parentIndex)
            index = parentIndex
        }
    }

    // non-recursive version
    private fun siftDown(index: kotlin.Int) {
        var index :Int = index
        val items = items!!
        while (true) {
            // Example: index 1 has children 3 and 4.
            var left = index * 2 + 1 // left    child index
            val right = index * 2 + 2 // right   child index
            if (left >= _size) break // both children are out of bounds -- nothing to do
            // check if left child is greater -- should swap with it
            if (items[index]!! > items[left]!!) {
                // check if there is a right child, and it is actually smaller
                if (right < _size && items[left]!! > items[right]!!) left = right
                swap(index, left)
                index = left
            } else {
                // check if there is a right child, and it is actually smaller
                if (right < _size && items[index]!! > items[right]!!) {
                    swap(index, right)
                    index = right
                } else { // neither child is smaller -- we are done
                    break
                }
            }
        }
    }

    companion object {
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<PriorityHeap> =
            AtomicIntegerFieldUpdater.newUpdater(
                PriorityHeap::class.java,
                "_size",
            )
    }
}
