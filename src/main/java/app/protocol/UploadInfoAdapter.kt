package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for ClipboardFileDescriptorListResponse: taskId, segmentCount and err on tags 1 to 3 in
 * the order the message declares them. The tag numbers are this build's own because the tree gives
 * none (the remote PC here is this build's own stand-in using the same class). Zeros and
 * CB_UNSPECIFIED are left off the wire.
 */
class UploadInfoAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ClipboardFileDescriptorListResponse>(fieldEncoding, type, null, syntax, identity as ClipboardFileDescriptorListResponse?) {
    // No field of ClipboardFileDescriptorListResponse is redacted.
    override fun redact(value: ClipboardFileDescriptorListResponse): ClipboardFileDescriptorListResponse = value

    override fun encodedSize(value: ClipboardFileDescriptorListResponse): Int {
        var size = value.unknownFields.size
        if (value.taskId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.taskId)
        if (value.segmentCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.segmentCount)
        if (value.err != ClipboardError.CB_UNSPECIFIED) size += ClipboardError.ADAPTER.encodedSizeWithTag(3, value.err)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ClipboardFileDescriptorListResponse) {
        if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
        if (value.segmentCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentCount)
        if (value.err != ClipboardError.CB_UNSPECIFIED) ClipboardError.ADAPTER.encodeWithTag(writer, 3, value.err)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ClipboardFileDescriptorListResponse) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.err != ClipboardError.CB_UNSPECIFIED) ClipboardError.ADAPTER.encodeWithTag(writer, 3, value.err)
        if (value.segmentCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentCount)
        if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
    }

    override fun decode(reader: ProtoReader): ClipboardFileDescriptorListResponse {
        var taskId = 0
        var segmentCount = 0
        var err = ClipboardError.CB_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> taskId = ProtoAdapter.INT32.decode(reader)
                2 -> segmentCount = ProtoAdapter.INT32.decode(reader)
                3 -> try {
                    err = ClipboardError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return ClipboardFileDescriptorListResponse(taskId, segmentCount, err, unknownFields)
    }
}
