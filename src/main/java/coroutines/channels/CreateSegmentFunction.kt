package coroutines.channels

// Creates the next segment; it belongs to the same channel as the previous one.
internal fun createSegment(id: Long, prev: ChannelSegment) = ChannelSegment(id, prev, prev.channel!!, 0)
