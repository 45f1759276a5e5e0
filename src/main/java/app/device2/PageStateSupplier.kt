package app.device2

/**
 * Answers, when asked, whether the remote side reports the newer QoS statistics, which decides how
 * lagging is detected.
 */
fun interface PageStateSupplier {
    fun get(): Boolean
}
