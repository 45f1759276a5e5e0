/*
 * Holds a rectangle as four Int fields, left, top, width and height, in a protobuf message with
 * value equality over those fields and the unknown fields. The hash is built from multiply-by-37
 * steps and cached after first use. Encoding goes through ADAPTER, a FourIntAdapter set up for
 * length-delimited, proto3 encoding.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class WinRect(
    val left: Int,

    val top: Int,

    val width: Int,

    val height: Int,

    unknownFields: ByteString,
) : Message<WinRect, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WinRect) return false
        if (unknownFields != other.unknownFields) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var hash = super.hashCode
        if (hash == 0) {
            var result = unknownFields.hashCode()
            // Each coordinate is added as its raw Int value, so negative values need no special
            // handling and overflow simply wraps.
            result = result * 37 + left
            result = result * 37 + top
            result = result * 37 + width
            result = result * 37 + height
            hash = result
            super.hashCode = hash
        }
        return hash
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        // All four fields print even when zero, since none of them is nullable.
        parts.add("left=" + left)
        parts.add("top=" + top)
        parts.add("width=" + width)
        parts.add("height=" + height)
        return parts.joinToString(prefix = "WinRect{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FourIntAdapter =
            FourIntAdapter(
                FieldEncoding.LENGTH_DELIMITED, WinRect::class, Syntax.PROTO_3, null
            )
    }
}
