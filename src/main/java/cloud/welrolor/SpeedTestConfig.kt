package cloud.welrolor

/**
 * What a cloud-PC speed test probes: the host of each region ([targets], region to hostname), the
 * port the probes are sent to on every host ([replies]; logged as host:port and handed to
 * ProbeTarget as its port), and the regions and method reported back with the result
 * (SpeedResult).
 */
internal data class SpeedTestConfig(
    val targets: Map<String, String>,
    val replies: Int,
    val regions: List<String>,
    val method: String,
)
