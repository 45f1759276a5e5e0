/*
 * Participant entry that records, at construction, when control began and reports elapsed seconds
 * from that moment.
 */
package app.device.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ParticipantInfoSerializer::class)
data class ParticipantInfo(
    @SerialName("client_id") val clientId: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("alias") val alias: String,
    @SerialName("platform") val platform: Int = 0,
    @SerialName("user_join_type") val joinType: Int = 0,
    @SerialName("controlled_time") val controlledSeconds: Int = -1
) {
    // Moment control started, derived from the reported seconds; -1 when unknown.
    val startTimeMillis: Long = if (controlledSeconds >= 0) {
        // Because it is declared outside the constructor, it is left out of equals and
        // serialization, and copy() recomputes it from the current clock.
        System.currentTimeMillis() - controlledSeconds * 1000L
    } else {
        -1
    }

    /**
     * Example: built with controlledSeconds 30, this returns 40 ten seconds later. A negative
     * controlledSeconds gives -1.
     */
    fun elapsedSeconds(): Int {
        if (startTimeMillis < 0) return -1
        return ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
    }

}
