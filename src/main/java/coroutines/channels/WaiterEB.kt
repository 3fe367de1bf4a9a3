package coroutines.channels

/** A waiter parked in a cell while the buffer expands. */
class WaiterEB
