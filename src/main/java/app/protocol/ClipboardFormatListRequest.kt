/*
 * Holds an immutable list of format strings as a protobuf message whose value equality covers both
 * the list and any unknown fields, with the hash cached after its first computation. Serialization
 * goes through ADAPTER, a ScreenListAdapter set up for length-delimited, proto3 encoding.
 * Instances come only from the constructor, since newBuilder throws.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class ClipboardFormatListRequest(
    formats: ArrayList<String>,
    unknownFields: ByteString,
) : Message<ClipboardFormatListRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * The caller's ArrayList is copied into an immutable list, so later changes to that ArrayList
     * don't alter this message.
     */
    val formats: List<String> = com.squareup.wire.internal.immutableCopyOf("formats", formats)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardFormatListRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (formats != other.formats) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = super.hashCode
        // Zero marks an uncomputed hash, so a message whose hash really is zero recomputes it on
        // every call.
        if (hash == 0) {
            var result = unknownFields.hashCode()
            result = result * 37 + formats.hashCode()
            hash = result
            super.hashCode = hash
        }
        return hash
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        if (formats.isNotEmpty()) {
            ProtoEnumHelper.addListField("formats=", formats, parts)
        }
        return parts.joinToString(prefix = "ClipboardFormatListRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ScreenListAdapter = run {
            val fieldEncoding = FieldEncoding.LENGTH_DELIMITED
            val type = ClipboardFormatListRequest::class
            val syntax = Syntax.PROTO_3
            ScreenListAdapter(fieldEncoding, type, syntax, null)
        }
    }
}
