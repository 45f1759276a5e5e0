/*
 * PushMsg variant whose serial name performer_log_end is its polymorphic type value. Its nested
 * data object carries three ids, each optional and null when absent.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("performer_log_end")
internal data class StreamerProfilerEnd(
    val data: StreamerProfilerData,
) : PushMsg() {

    @Serializable
    internal data class StreamerProfilerData(
        @SerialName("collect_id")
        val collectId: String? = null,

        @SerialName("user_device_id")
        val userDeviceId: String? = null,

        @SerialName("device_id")
        val deviceId: String? = null,
    )
}
