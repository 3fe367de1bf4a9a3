package core;

/** An operation suspended on a channel cell. */
public interface Waiter {
}
