/*
 * Defines the push message that asks a device to collect and upload its logs, as a PushMsg subtype
 * with the serial name trigger_upload_log.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 推送：触发设备采集日志上传。
 *
 * type = trigger_upload_log
 */
@Serializable
@SerialName("trigger_upload_log")
data class TriggerUploadLog(val data: TriggerUploadLogData) : PushMsg() {

    /**
     * Every field is nullable and defaults to null, so the payload still decodes when collect_id,
     * user_device_id or device_id is missing.
     */
    @Serializable
    data class TriggerUploadLogData(
        @SerialName("collect_id") val collectId: String? = null,
        @SerialName("user_device_id") val userDeviceId: String? = null,
        @SerialName("device_id") val deviceId: String? = null,
    )
}
