/*
 * Push message selected by the serial name device_app_list_changed during decoding, holding its
 * payload in data.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("device_app_list_changed")
data class DeviceAppListChanged(
    val data: DeviceAppListChangedData
): PushMsg()
