/*
 * Data-class push message chosen for the "device_unbind" type tag, holding one MyDevice serialized
 * by MyDeviceSerializer.
 */
package com.ixsavo.streamer.push

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("device_unbind")
data class DeviceUnbind(
    @Serializable(MyDeviceSerializer::class)
    val data: MyDevice
): PushMsg()
