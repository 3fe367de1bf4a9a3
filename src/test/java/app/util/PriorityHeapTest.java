/*
 * Checks PriorityHeap, a binary min-heap of HeapNode items stored in an array. N is a node ordered
 * by its value v that records the heap it belongs to and its slot. assertHeap checks size, empty
 * slots, each node's index and owner, and the parent-not-larger rule. The tests enqueue, peek and
 * remove nodes, including a removal from the middle of the heap.
 */
package app.util;

import static org.junit.Assert.*;

import coroutines.HeapNode;
import coroutines.HeapOwner;

import org.junit.Test;

/** The heap keeps the smallest node first and every node's index equal to its slot. */
public class PriorityHeapTest {
    static class N implements HeapNode {
        final int v;
        HeapOwner heap;
        int index;

        N(int v) { this.v = v; }
        public HeapOwner getHeap() { return heap; }
        public void setHeap(HeapOwner h) { heap = h; }
        public int getIndex() { return index; }
        public void setIndex(int i) { index = i; }
        /**
         * Casts the other node to N, so only N nodes can be compared.
         */
        public int compareTo(HeapNode o) { return Integer.compare(v, ((N) o).v); }
    }

    static PriorityHeap heapOf(N... nodes) {
        PriorityHeap heap = new PriorityHeap();
        for (N n : nodes) heap.enqueue(n);
        return heap;
    }

    static void assertHeap(PriorityHeap heap, int size) {
        assertEquals(size, PriorityHeap.SIZE_UPDATER.get(heap));
        // Slots at or past size must be null, and the parent of slot i is slot (i - 1) / 2.
        for (int i = 0; i < heap.items.length; i++) {
            N n = (N) heap.items[i];
            if (i >= size) { assertNull(n); continue; }
            assertEquals(i, n.index);
            assertSame(heap, n.heap);
            if (i > 0) assertTrue(((N) heap.items[(i - 1) / 2]).v <= n.v);
        }
    }

    @Test
    public void enqueuePeekRemoveKeepOrderAndIndexes() {
        assertNull(new PriorityHeap().peek());
        N n1 = new N(1), n3 = new N(3);
        PriorityHeap heap = heapOf(new N(5), n3, new N(8), n1, new N(9));
        // Five entries leave the backing array with a capacity of 8.
        assertEquals(8, heap.items.length);
        assertSame(n1, heap.peek());
        assertHeap(heap, 5);

        // Removal clears the node's owner and sets its index to -1.
        heap.remove(n1);
        assertNull(n1.heap);
        assertEquals(-1, n1.index);
        assertSame(n3, heap.peek());
        assertHeap(heap, 4);
        heap.remove(n1); // already removed: nothing happens
        assertHeap(heap, 4);

        int[] drained = new int[4];
        // Repeatedly removing slot 0 yields the values in ascending order.
        for (int i = 0; i < 4; i++) drained[i] = ((N) heap.removeAt(0)).v;
        assertArrayEquals(new int[] {3, 5, 8, 9}, drained);
    }

    @Test
    public void removeAtMovesTheLastNodeUpWhenSmallerThanItsNewParent() {
        // slots: [1, 10, 2, 11, 12, 3, 4]; removing 11 moves 4 under 10, so it must go up
        PriorityHeap heap = heapOf(new N(1), new N(10), new N(2), new N(11), new N(12), new N(3), new N(4));
        // Slot 3 holds 11; the last node, 4, fills that slot and then swaps with its new parent
        // 10, landing in slot 1.
        N removed = (N) heap.removeAt(3);
        assertEquals(11, removed.v);
        assertEquals(-1, removed.index);
        assertEquals(4, ((N) heap.items[1]).v);
        assertHeap(heap, 6);
    }
}
