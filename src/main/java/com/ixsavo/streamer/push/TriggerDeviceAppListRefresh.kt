/*
 * Serializable PushMsg subtype whose only property, data, wraps a single device id that is read
 * from and written to the JSON key device_id.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("trigger_device_app_list_refresh")
data class TriggerDeviceAppListRefresh(
    val data: TriggerDeviceAppListRefreshData
) : PushMsg() {
    @Serializable
    data class TriggerDeviceAppListRefreshData(
        @SerialName("device_id")
        val deviceId: String
    )
}
