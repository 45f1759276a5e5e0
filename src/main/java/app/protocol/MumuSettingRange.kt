/*
 * Groups an Int VM index, a language string and three optional list sub-messages in one protobuf
 * message. Equality and hashing cover all five fields plus unknown fields, and the hash is cached
 * after its first computation. Encoding goes through ADAPTER, a SettingRangeAdapter set up for
 * length-delimited, proto3 encoding. newBuilder is unsupported and throws.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import app.dispatch2.HashUtil
import okio.ByteString

class MumuSettingRange(
    val vmIndex: Int,

    val language: String,

    val renderList: OneKeyMultiValue?,

    val performanceList: SettingRangePerformance?,

    val resolutionList: SettingRangeResolution?,

    unknownFields: ByteString,
) : Message<MumuSettingRange, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MumuSettingRange) return false
        if (unknownFields != other.unknownFields) return false
        if (vmIndex != other.vmIndex) return false
        if (language != other.language) return false
        if (renderList != other.renderList) return false
        if (performanceList != other.performanceList) return false
        return resolutionList == other.resolutionList
    }

    override fun hashCode(): Int {
        var hash = super.hashCode
        if (hash == 0) {
            var result = unknownFields.hashCode()
            // vmIndex is added as its own Int value; the arithmetic wraps on overflow, which
            // affects only how the hashes are spread.
            result = result * 37 + vmIndex
            result = result * 37 + language.hashCode()
            result = result * 37 + (renderList?.hashCode() ?: 0)
            result = result * 37 + (performanceList?.hashCode() ?: 0)
            result = result * 37 + (resolutionList?.hashCode() ?: 0)
            hash = result
            super.hashCode = hash
        }
        return hash
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        // vmIndex and language are always printed, even when zero or empty, while the nullable
        // lists appear only when present.
        parts.add("vmIndex=" + vmIndex)
        // language goes through Wire's sanitize first, so the printed value is escaped rather than
        // raw text.
        HashUtil.addStringField("language=", com.squareup.wire.internal.sanitize(language), parts)
        if (renderList != null) parts.add("renderList=$renderList")
        if (performanceList != null) parts.add("performanceList=$performanceList")
        if (resolutionList != null) parts.add("resolutionList=$resolutionList")
        return parts.joinToString(prefix = "MumuSettingRange{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: SettingRangeAdapter =
            SettingRangeAdapter(
                FieldEncoding.LENGTH_DELIMITED, MumuSettingRange::class, Syntax.PROTO_3, null
            )
    }
}
