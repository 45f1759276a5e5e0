/*
 * A serializable device record mapped to snake_case serial names, where a missing device_code
 * decodes as null.
 */
package app.devices.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.app.ui.adapter.DeviceItem")
data class DeviceItem(
	@SerialName("device_id")
	val deviceId: String,
	@SerialName("device_name")
	val deviceName: String,
	@SerialName("device_code")
	val deviceCode: String? = null
)
