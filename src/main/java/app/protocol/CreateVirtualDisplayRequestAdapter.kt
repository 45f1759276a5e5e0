/*
 * Converts CreateVirtualDisplayRequest to and from protobuf bytes for Wire. The three writers
 * share the resolutions cast and the same zero test on virtualDisplayCount, so encodedSize matches
 * what is written. decode collects tag-1 records in arrival order.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for CreateVirtualDisplayRequest: one VirtualDisplayInitResolution per tag-1 record (the
 * local screen sizes the new displays start from) and virtualDisplayCount on tag 2. The tag numbers
 * are this build's own because the tree gives none. A zero count is left off the wire.
 */
class CreateVirtualDisplayRequestAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<CreateVirtualDisplayRequest>(fieldEncoding, type, null, syntax, identity as CreateVirtualDisplayRequest?) {
    // No field of CreateVirtualDisplayRequest is redacted.
    override fun redact(value: CreateVirtualDisplayRequest): CreateVirtualDisplayRequest = value

    /**
     * localResolution is read as a list of VirtualDisplayInitResolution without a check; an
     * element of any other type fails with a ClassCastException only when the element adapter
     * reaches it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolutions(value: CreateVirtualDisplayRequest): List<VirtualDisplayInitResolution> =
        value.localResolution as List<VirtualDisplayInitResolution>

    /**
     * Example: no resolutions and a count of 0 leave only the unknown bytes, while a count of 2
     * adds 2 bytes (key 0x10, varint 2) to each resolution's tagged size.
     */
    override fun encodedSize(value: CreateVirtualDisplayRequest): Int {
        var size = value.unknownFields.size
        size += VirtualDisplayInitResolution.ADAPTER.asRepeated().encodedSizeWithTag(1, resolutions(value))
        if (value.virtualDisplayCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.virtualDisplayCount)
        return size
    }

    /**
     * Tag 1 goes before tag 2, and the unknown bytes go last.
     */
    override fun encode(writer: ProtoWriter, value: CreateVirtualDisplayRequest) {
        VirtualDisplayInitResolution.ADAPTER.asRepeated().encodeWithTag(writer, 1, resolutions(value))
        if (value.virtualDisplayCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.virtualDisplayCount)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirrors the forward overload call for call, so both produce the same bytes.
     */
    override fun encode(writer: ReverseProtoWriter, value: CreateVirtualDisplayRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.virtualDisplayCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.virtualDisplayCount)
        VirtualDisplayInitResolution.ADAPTER.asRepeated().encodeWithTag(writer, 1, resolutions(value))
    }

    override fun decode(reader: ProtoReader): CreateVirtualDisplayRequest {
        // Passed straight to the constructor. Each tag-1 record appends one resolution, while a
        // repeated tag 2 overwrites the count.
        val localResolution = ArrayList<Any>()
        var virtualDisplayCount = 0
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> localResolution.add(VirtualDisplayInitResolution.ADAPTER.decode(reader))
                2 -> virtualDisplayCount = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return CreateVirtualDisplayRequest(localResolution, virtualDisplayCount, unknownFields)
    }
}
