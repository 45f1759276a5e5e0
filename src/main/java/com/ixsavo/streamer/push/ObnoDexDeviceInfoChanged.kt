package com.ixsavo.streamer.push

import app.device.model.MyDevice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 设备信息被修改
 */
@Serializable
@SerialName("cpc_device_info_changed")
data class ObnoDexDeviceInfoChanged(
    val data: MyDevice
) : PushMsg()
