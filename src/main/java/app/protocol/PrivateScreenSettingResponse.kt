package app.protocol

import Nc.f_2
import Nc.j
import Nc.m_2
import Nc.p_2
import pe.k_2

/**
 * 隐私模式设置响应
 */
class PrivateScreenSettingResponse (
    val errorCode: Int,
    val reqPrivacyType: PictureStructure,
    val curPrivacyType: PictureStructure,
    unknownFields: k_2
) : j<PrivateScreenSettingResponse>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: m_2<PrivateScreenSettingResponse> = PictureSettingsAdapter(
                f_2.LENGTH_DELIMITED,
                PrivateScreenSettingResponse::class,
                p_2.PROTO_3,
                null,
            )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is PrivateScreenSettingResponse) {
            return false
        }
        // b() returns the unknown fields
        if (b() != other.b()) {
            return false
        }
        // errorCode is checked before the two privacy types. The order only decides which mismatch
        // returns first, not the result.
        if (errorCode != other.errorCode) {
            return false
        }
        if (reqPrivacyType != other.reqPrivacyType) {
            return false
        }
        if (curPrivacyType != other.curPrivacyType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // i_2 caches the computed hash code
        var result = i_2
        if (result == 0) {
            result = b().hashCode()
            result = result * 37 + errorCode.hashCode()
            // The requested and current types enter at different positions under the 37
            // multiplier. Swapping reqPrivacyType and curPrivacyType therefore generally changes
            // the hash.
            result = result * 37 + reqPrivacyType.hashCode()
            result = result * 37 + curPrivacyType.hashCode()
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // All three fields are always printed, with no omission of default values.
            add("errorCode=${errorCode}")
            add("reqPrivacyType=${reqPrivacyType}")
            add("curPrivacyType=${curPrivacyType}")
        }
        return result.joinToString(", ", prefix = "PrivateScreenSettingResponse{", postfix = "}")
    }
}
