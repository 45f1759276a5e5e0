/*
 * Models the push message with serial name cpc_device_deleted, whose payload carries only the
 * deleted device's id.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("cpc_device_deleted")
data class ObnoDexDeviceDeleted(val data: Data) : PushMsg() {

    /**
     * Reads the key device_id into deviceId, which has no default and so must be present and
     * non-null.
     */
    @Serializable
    data class Data(@SerialName("device_id") val deviceId: String)
}
