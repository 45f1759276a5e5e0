/*
 * Holds a response as an immutable proto3 message: an Int errorCode, two PictureStructure values
 * (requested and current) and unrecognized fields as raw bytes. The PictureSettingsAdapter in
 * ADAPTER serializes it. equals, hashCode and toString cover the three fields in the same order.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * 隐私模式设置响应
 */
class PrivateScreenSettingResponse (
    val errorCode: Int,
    val reqPrivacyType: PictureStructure,
    val curPrivacyType: PictureStructure,
    unknownFields: ByteString
) : Message<PrivateScreenSettingResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this always throws; a response with other values must be
     * built through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateScreenSettingResponse> = PictureSettingsAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateScreenSettingResponse::class,
                Syntax.PROTO_3,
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
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (errorCode != other.errorCode) {
            return false
        }
        // The two PictureStructure values are compared separately, so two responses with those
        // values swapped are unequal.
        if (reqPrivacyType != other.reqPrivacyType) {
            return false
        }
        if (curPrivacyType != other.curPrivacyType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode caches the computed hash code
        var result = hashCode
        // The fold order is unknownFields, errorCode, reqPrivacyType, curPrivacyType. Swapping the
        // two PictureStructure values usually changes the hash too, because the earlier one gets
        // multiplied by 37 one more time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + errorCode.hashCode()
            result = result * 37 + reqPrivacyType.hashCode()
            result = result * 37 + curPrivacyType.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // All three fields are printed even at default values, and unknown fields are left out
            // of the text.
            add("errorCode=${errorCode}")
            add("reqPrivacyType=${reqPrivacyType}")
            add("curPrivacyType=${curPrivacyType}")
        }
        return result.joinToString(", ", prefix = "PrivateScreenSettingResponse{", postfix = "}")
    }
}
