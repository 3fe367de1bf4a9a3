package arraypool;

/** A pool of arrays: get one of at least size, put it back when done. */
public interface ByteArrayPool {
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}
