package coroutines.channels

/** A state a channel can be in. */
open class ChannelState
