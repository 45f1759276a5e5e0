package app.device.model2

import app.device.model.MyDevice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of GET /api/v1/device/groups/of/my: the user's own PCs split by state. A PC with someone
 * connected is busy; the other online PCs are free to connect to.
 */
@Serializable
data class MyGroupDevicesResp(
    @SerialName("busy_devices") val busyDevices: List<MyDevice> = emptyList(),
    @SerialName("online_devices") val onlineDevices: List<MyDevice> = emptyList(),
    @SerialName("offline_devices") val offlineDevices: List<MyDevice> = emptyList(),
)
