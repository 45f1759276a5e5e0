/*
 * Push message for the "device_binded" tag; its MyDevice payload goes through MyDeviceSerializer,
 * and equality is by identity.
 */
package com.ixsavo.streamer.push

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("device_binded")
class DeviceBind(
    @Serializable(MyDeviceSerializer::class)
    val data: MyDevice,
) : PushMsg()
