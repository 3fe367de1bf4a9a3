package functions;

/** Receives the result of a query. */
public interface QueryCallback {
}
