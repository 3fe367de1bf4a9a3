package coroutines;

/** A node of a PriorityHeap: ordered, knowing its heap and its slot there (-1 when removed). */
public interface HeapNode extends Comparable<HeapNode> {
    HeapOwner getHeap();

    void setHeap(HeapOwner heap);

    /**
     * The slot in the heap's array; -1 once the node is removed.
     */
    int getIndex();

    void setIndex(int index);
}
