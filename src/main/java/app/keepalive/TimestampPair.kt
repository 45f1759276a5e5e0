package app.keepalive

/** One probe of a latency measurement: the send time it echoed (its key) and when it came back. */
data class TimestampPair(val key: Long, val time: Long)
