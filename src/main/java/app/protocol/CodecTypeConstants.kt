package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those CodecType maps back to
 * constants; CodecType_UNKNOWN is the default that is left out when encoding.
 */
enum class CodecTypeConstants(override val value: Int) : WireEnum {
    CodecType_UNKNOWN(0),
    CodecType_H264(1),
    CodecType_H265(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<CodecTypeConstants> =
            CodecType(CodecTypeConstants::class, Syntax.PROTO_3, CodecType_UNKNOWN) as ProtoAdapter<CodecTypeConstants>
    }
}
