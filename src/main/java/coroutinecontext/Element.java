package coroutinecontext;

/** An element of a coroutine context. */
public interface Element {
}
