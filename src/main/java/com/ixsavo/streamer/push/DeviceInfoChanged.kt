package com.ixsavo.streamer.push

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * 设备信息发生改变时的推送，携带设备信息
 */
@Serializable
@SerialName("device_info_changed")
data class DeviceInfoChanged(
    @Serializable(MyDeviceSerializer::class)
    val data: MyDevice,
) : PushMsg()
