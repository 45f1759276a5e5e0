/*
 * Device record read and written by MyDeviceSerializer, whose element order follows the
 * constructor. Its computed properties use connectStatus and participantsInfo to decide connection
 * and availability. They compare each participant's device id with the one returned by
 * ContextHelper. The companion's serializers array supplies the list serializer for
 * participantsInfo, which the serializer reads at index 5.
 */
package app.device.model

import app.context.ContextHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = MyDeviceSerializer::class)
data class MyDevice(
    @SerialName("device_id") val deviceId: String,
    @SerialName("platform") val platform: Int,
    @SerialName("alias") val alias: String,
    @SerialName("status") val connectStatus: String,
    @SerialName("wallpaper_url") val wallpaperUrl: String = "",
    @SerialName("participants_info") val participantsInfo: List<ParticipantInfo> = emptyList(),
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("version_name") val versionName: String = "",
    @SerialName("support_wol") val supportWol: Boolean = false,
    @SerialName("cpc_platform_device_info") val obnoDex: CostRecord? = null,
) {

    val isTargetPlatform: Boolean
        get() = platform == 51

    val isConnected: Boolean
        get() = connectStatus == "CONNECTED"

    /** Whether the device counts as online in the home list (the same test as [isConnected]). */
    fun isOnline(): Boolean = isConnected

    /**
     * Example: status "CONNECTED" with one participant whose deviceId differs from
     * ContextHelper.currentDeviceId() gives false. The same status with no participants gives
     * true.
     */
    val isAvailable: Boolean
        get() = isConnected && !hasRemoteParticipants

    // True when a participant is on a device other than this one.
    val hasRemoteParticipants: Boolean
        get() {
            val participants: List<ParticipantInfo> = participantsInfo

            val isNotEmpty: Boolean = participants.isNotEmpty()

            val hasRemoteParticipant = if (isNotEmpty) {
                participants.any { (it.deviceId != ContextHelper.currentDeviceId()) }
            } else {
                false
            }

            return (isNotEmpty && hasRemoteParticipant)
        }

    /**
     * Only index 5 holds a serializer and the others are null, so callers must read index 5 alone
     * and unwrap it with !!.
     */
    companion object {
        // Lazily created element serializers, indexed like the descriptor's elements.
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf<Lazy<KSerializer<*>>?>(
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ParticipantInfoSerializer) },
            null,
            null,
            null,
            null
        )
    }

}
