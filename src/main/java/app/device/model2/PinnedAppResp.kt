package app.device.model2

import app.device.model.DeviceApp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The pinned apps of one device, in the order the user arranged them. */
@Serializable
data class PinnedAppResp(
    @SerialName("apps") val apps: List<DeviceApp> = emptyList(),
)
