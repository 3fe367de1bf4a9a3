package coroutine;

/** The context of a cancellation. */
public interface CancellationContext {
}
