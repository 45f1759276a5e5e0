package com.ixsavo.streamer.push

import json.IdentifiedEnum
import json.IntEnumSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("cpc_queue_info_changed")
data class ObnoDexQueueInfoChanged(
    val data: ObnoDexQueueTips,
) : PushMsg() {
    @Serializable(with = ObnoDexQueueStatus.Serializer::class)
    enum class ObnoDexQueueStatus(override val id: Int) : IdentifiedEnum {
        /**
         * Ids equal declaration order, so UNKNOWN.ordinal used as the status default in
         * ObnoDexQueueTips is 0, the same as UNKNOWN.id; reordering entries would break that.
         */
        UNKNOWN(0),
        IN_QUEUE(1),
        QUEUE_SUCCESS(2),
        QUEUE_MISSED(3),
        ;

        // Unrecognised ids fall back to UNKNOWN.
        class Serializer : IntEnumSerializer<ObnoDexQueueStatus>(entries, UNKNOWN)
    }

    /**
     * Status stays a raw Int, so unknown values are kept as sent; absent optional fields default
     * to empty or zero.
     */
    @Serializable
    data class ObnoDexQueueTips(
        @SerialName("device_id")
        val deviceId: String,
        @SerialName("name")
        val deviceName: String = "",
        @SerialName("status")
        val status: Int = ObnoDexQueueStatus.UNKNOWN.ordinal,
        @SerialName("wait_time")
        val waitMinutes: Int = 0,
        @SerialName("confirmation_timeout")
        val confirmTimeoutSeconds: Int? = 0,
    )
}
