package coroutines.channels

/**
 * Closed channel state, holding the cause it was closed with.
 */
internal class Closed(@JvmField val cause: Throwable?) : ChannelState() {
    /**
     * Equal when the causes are equal, including both null; hashCode agrees.
     */
    override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
    override fun hashCode(): Int = cause?.hashCode() ?: 0
    override fun toString(): String = "Closed($cause)"
}
