package coroutines;

/** Marks a heap that nodes belong to. */
public interface HeapOwner {
}
