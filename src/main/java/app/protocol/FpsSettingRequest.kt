package app.protocol

import okio.ByteString
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

/**
 * Wraps a single FpsSettings. Its unknown fields count in equals and hashCode.
 */
class FpsSettingRequest(
    @JvmField val fps: Fps,
    unknownFields: ByteString
) : Message<FpsSettingRequest, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FpsSettingRequest) return false
        return unknownFields == other.unknownFields && fps == other.fps
    }

    override fun hashCode(): Int {
        // Cached in hashCode, with 0 meaning not computed yet. The value is unknownFields.hashCode() * 37 +
        // fps.hashCode().
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = (result * 37 + fps.hashCode())
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        builder.add("fps=" + fps)
        return builder.joinToString(", ", "FpsSettingRequest{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FpsSettingAdapter = FpsSettingAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FpsSettingRequest::class,
            Syntax.PROTO_3,
            null
        )
    }
}
