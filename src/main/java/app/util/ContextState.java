package app.util;

/** The state folded over a coroutine context. */
public class ContextState {
}
