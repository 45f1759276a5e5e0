/*
 * Holds a width and height pair as an immutable Wire message encoded by ADAPTER. equals, hashCode
 * and toString are all built from those two values plus unknownFields.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class VirtualDisplayInitResolution(
    val width: Int,
    val height: Int,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VirtualDisplayInitResolution, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws IllegalStateException, so new values are made through the constructor.
     */
    override fun newBuilder(): Nothing {
        error("Builder not implemented.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VirtualDisplayInitResolution) return false
        // Differing unknown bytes make otherwise equal resolutions unequal.
        if (unknownFields != other.unknownFields) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Cached after the first call. For example, with unknownFields hash u, width 1920 and
        // height 1080 give (u*37+1920)*37+1080.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + width.hashCode()
            result = result * 37 + height.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both values are always printed, for example VirtualDisplayInitResolution{width=1920,
        // height=1080}.
        result += """width=$width"""
        result += """height=$height"""
        return result.joinToString(prefix = "VirtualDisplayInitResolution{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VirtualDisplayInitResolution> = IntPairAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            VirtualDisplayInitResolution::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
