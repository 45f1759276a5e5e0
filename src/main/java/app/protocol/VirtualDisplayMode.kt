/*
 * Immutable Wire message for a display mode of width, height and vSync. It is serialized through
 * the companion VirtualDisplayModeAdapter and compared, hashed and printed field by field, with
 * unknown fields included in equality and the hash.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class VirtualDisplayMode(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val vSync: Int,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VirtualDisplayMode, Nothing>(ADAPTER, unknownFields) {
    /**
     * No builder exists; newBuilder always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VirtualDisplayMode) return false
        if (unknownFields != other.unknownFields) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (vSync != other.vSync) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in the base class, but a computed value of 0 is not kept and is
        // recomputed on each call.
        if (result == 0) {
            var x = unknownFields.hashCode()
            x = x * 37 + width.hashCode()
            x = x * 37 + height.hashCode()
            x = x * 37 + vSync.hashCode()
            result = x
            super.hashCode = result
        }
        return result
    }

    /**
     * All three values are printed even when 0, and the third appears under the label VSync.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += ("width=" + width.toString())
        result += ("height=" + height.toString())
        result += ("VSync=" + vSync.toString())
        return result.joinToString(prefix = "VirtualDisplayMode{", separator = ", ", postfix = "}")
    }
    companion object {
        @JvmField
        val ADAPTER: VirtualDisplayModeAdapter = VirtualDisplayModeAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            VirtualDisplayMode::class,
            Syntax.PROTO_3,
            null
        )
    }
}
