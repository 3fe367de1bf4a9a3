package pool;

/** An object kept in a pool for reuse. */
public class PooledObject {
}
