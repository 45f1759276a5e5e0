package app.device.model

import cloud.welrolor.ObnoDexStreamingConfigure
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cloud-PC part of a device ("cpc_platform_device_info"): its spec, its power state and, while
 * it is billed, the cost sample. Status is one of SHUTDOWN, BOOTING, RUNNING, STOPPING, QUEUE and
 * QUEUE_READY, compared as exact strings.
 */
@Serializable
data class CostRecord(
    @SerialName("id") val id: String = "",
    // The PC spec (pc_type of the discovery cards and of cloud_pc/create).
    @SerialName("pc_type") val deviceType: Int = 0,
    @SerialName("status") val status: String = "SHUTDOWN",
    @SerialName("tags") val tags: List<String>? = null,
    @SerialName("power_on_enabled") val powerOnEnabled: Boolean = false,
    @SerialName("cost_info") val costSample: CostSample? = null,
    // Present once the PC can stream.
    @SerialName("streaming_configure") val extraInfo: ObnoDexStreamingConfigure? = null,
    // Boots that failed since the user last cleared them (DELETE /api/v1/cloud_pc/boot_failures/{id}).
    @SerialName("boot_failures") val bootFailures: Int = 0,
) {
    fun isRunning(): Boolean = status == "RUNNING"

    fun isStarting(): Boolean = status == "BOOTING"

    fun isReady(): Boolean = isRunning()

    fun hasCostSample(): Boolean = costSample != null

    val isBooting: Boolean get() = isStarting()

    /**
     * A boot failed (the boot card's row that boots again or clears the failures, ClickHandler
     * action 8); the queue has its own rows, by status.
     */
    val isQueued: Boolean get() = bootFailures > 0

    /** The rows that only make sense on a running PC. */
    val isVisible: Boolean get() = isRunning()
}

/**
 * Billing of a running cloud PC ("cpc_device_cost_info"): when billing started, the seconds used
 * so far and the cost label to show.
 */
@Serializable
data class CostSample(
    @SerialName("start_ts") val timestamp: Long? = null,
    @SerialName("used_seconds") val value: Int? = null,
    @SerialName("cost_label") val code: String? = null,
)

object CostRecordSerializer : KSerializer<CostRecord> by CostRecord.serializer()

object CostSampleSerializer : KSerializer<CostSample> by CostSample.serializer()
