/*
 * Push message for a device that is shutting down, with the serial name "cpc_device_shutdown" and
 * shutdown tips as its data.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 设备关机中
 */
@Serializable
@SerialName("cpc_device_shutdown")
data class ObnoDexDeviceShutDown(
    val data: ShutDownTips
) : PushMsg() {

    /**
     * Only device_id is required; a missing name, title or msg decodes as empty, and title and msg
     * may also be null.
     */
    @Serializable
    data class ShutDownTips(
        /**
         * 设备ID
         */
        @SerialName("device_id")
        val deviceId: String,
        /**
         * 设备名称
         */
        @SerialName("name")
        val deviceName: String = "",
        val title: String? = "",
        val msg: String? = ""
    )
}
