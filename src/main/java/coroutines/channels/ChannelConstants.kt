package coroutines.channels

import app.util.MultiHolder

/** Cells per segment. */
@JvmField internal val SEGMENT_SIZE = 32

/** Fast checks before a segment cleanup pauses buffer expansion. */
@JvmField internal val EXPAND_BUFFER_COMPLETION_WAIT_ITERATIONS = 10000

// Cell states, compared by identity.
@JvmField internal val BUFFERED = MultiHolder("BUFFERED", 0)
/**
 * Each state is its own instance and is compared by identity, so two holders with equal text are
 * still different states.
 */
@JvmField internal val INTERRUPTED_SEND = MultiHolder("INTERRUPTED_SEND", 0)
@JvmField internal val INTERRUPTED_RCV = MultiHolder("INTERRUPTED_RCV", 0)
@JvmField internal val RESUMING_BY_EB = MultiHolder("RESUMING_BY_EB", 0)
@JvmField internal val RESUMING_BY_RCV = MultiHolder("RESUMING_BY_RCV", 0)
@JvmField internal val DONE_RCV = MultiHolder("DONE_RCV", 0)
@JvmField internal val CLOSED_SEG = MultiHolder("CLOSED_SEG", 0)
