package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for RemoveVirtualDisplayRequest: the ids of the screens to remove, packed on tag 1. The tag
 * number is this build's own because the tree gives none. An empty list is left off the wire.
 */
class RemoveVirtualDisplayRequestAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<RemoveVirtualDisplayRequest>(fieldEncoding, type, null, syntax, identity as RemoveVirtualDisplayRequest?) {
    // No field of RemoveVirtualDisplayRequest is redacted.
    override fun redact(value: RemoveVirtualDisplayRequest): RemoveVirtualDisplayRequest = value

    @Suppress("UNCHECKED_CAST")
    private fun screenIds(value: RemoveVirtualDisplayRequest): List<Int> = value.screenId as List<Int>

    override fun encodedSize(value: RemoveVirtualDisplayRequest): Int =
        value.unknownFields.size + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(1, screenIds(value))

    override fun encode(writer: ProtoWriter, value: RemoveVirtualDisplayRequest) {
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, screenIds(value))
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: RemoveVirtualDisplayRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, screenIds(value))
    }

    override fun decode(reader: ProtoReader): RemoveVirtualDisplayRequest {
        val screenId = ArrayList<Any>()
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> screenId.add(ProtoAdapter.INT32.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return RemoveVirtualDisplayRequest(screenId, unknownFields)
    }
}
