/*
 * Models the push message with serial name cpc_device_app_list_changed, whose payload is a
 * DeviceAppListChangedData.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("cpc_device_app_list_changed")
data class ObnoDexDeviceAppListChanged(val data: DeviceAppListChangedData) :
    PushMsg()
