/*
 * Models the push message with serial name cpc_device_binded, whose payload is the bound MyDevice.
 */
package com.ixsavo.streamer.push

import app.device.model.MyDevice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("cpc_device_binded")
data class ObnoDexDeviceBind(val data: MyDevice) : PushMsg()
