/*
 * Serializable report with required inner_ip and subnet_mask names and an optional mac field.
 */
package app.device.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WakeOnLanReportData(
    @SerialName("inner_ip") val innerIp: String,
    @SerialName("subnet_mask") val subnetMask: String,
    val mac: String = "",
)
