package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * A settings request of the emulator control messages: the emulators it is for (field 1), the
 * setting scope (field 2), whether it sets or reads (field 3), the key/value pairs (field 4),
 * whether the allowed ranges are asked for (field 5) and those ranges (field 6); see
 * [SettingsMessageAdapter].
 */
class MumuSetting(
    listVmIndex: List<Int> = emptyList(),
    @JvmField val settingType: MumuSettingConstants = MumuSettingConstants.kMumuSettingLocal,
    @JvmField val setOrGet: Boolean = false,
    mapKeyValue: Map<String, String> = emptyMap(),
    @JvmField val getSettingRange: Boolean = false,
    @JvmField val settingRange: MumuSettingRange? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MumuSetting, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    @JvmField
    val listVmIndex: List<Int> = com.squareup.wire.internal.immutableCopyOf("listVmIndex", listVmIndex)

    @JvmField
    val mapKeyValue: Map<String, String> = com.squareup.wire.internal.immutableCopyOf("mapKeyValue", mapKeyValue)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MumuSetting) return false
        return unknownFields == other.unknownFields && listVmIndex == other.listVmIndex &&
            settingType == other.settingType && setOrGet == other.setOrGet && mapKeyValue == other.mapKeyValue &&
            getSettingRange == other.getSettingRange && settingRange == other.settingRange
    }

    override fun hashCode(): Int {
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + listVmIndex.hashCode()
            result = result * 37 + settingType.hashCode()
            result = result * 37 + setOrGet.hashCode()
            result = result * 37 + mapKeyValue.hashCode()
            result = result * 37 + getSettingRange.hashCode()
            result = result * 37 + (settingRange?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "MumuSetting{listVmIndex=$listVmIndex, settingType=$settingType, setOrGet=$setOrGet, " +
            "mapKeyValue=$mapKeyValue, getSettingRange=$getSettingRange, settingRange=$settingRange}"

    companion object {
        @JvmField
        val ADAPTER: SettingsMessageAdapter =
            SettingsMessageAdapter(MumuSetting::class)
    }
}
