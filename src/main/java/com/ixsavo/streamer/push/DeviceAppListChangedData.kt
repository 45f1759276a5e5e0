/*
 * Payload for that push message: a device id, a list of AppItem entries and a list of removed
 * apps, read from snake_case JSON keys.
 */
package com.ixsavo.streamer.push

import app.device.model.AppItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class DeviceAppListChangedData(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("device_app_list")
    val deviceAppList: List<AppItem>,
    @SerialName("removed_device_app_list")
    val removedDeviceAppList: List<RemovedDeviceApp>,

)
