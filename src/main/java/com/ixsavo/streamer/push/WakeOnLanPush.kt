/*
 * Models a wake-on-LAN push message for kotlinx.serialization, carrying the target device's inner
 * IP, subnet mask and MAC.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("wake_on_lan")
data class WakeOnLanPush(
    val data: Data? = null
) : PushMsg() {
    @Serializable
    data class Data(
        @SerialName("target_device") val targetDevice: TargetDevice
    )

    /**
     * Missing keys decode as empty strings; a missing target_device makes decoding fail.
     */
    @Serializable
    data class TargetDevice(
        @SerialName("inner_ip") val innerIp: String = "",
        @SerialName("subnet_mask") val subnetMask: String = "",
        @SerialName("mac") val mac: String = ""
    )
}
