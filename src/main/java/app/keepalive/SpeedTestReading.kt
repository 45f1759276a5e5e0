package app.keepalive

/** One latency probe result: the average round trip in ms and the share of probes over one second. */
data class SpeedTestReading(val latency: Int, val lossRate: Float)
