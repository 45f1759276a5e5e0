/*
 * Serializes ClipboardFileDescriptorSegment. taskId and segmentId are signed int32 varints at tags
 * 1 and 2, and a list of ClipboardFileDescriptor messages sits at tag 3. Each int is skipped when
 * zero. The list is written as one tag-3 entry per element, and decode rebuilds it by appending
 * each tag-3 entry in the order read.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class PairListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ClipboardFileDescriptorSegment>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity as ClipboardFileDescriptorSegment?
) {
    /**
     * INT32 sign-extends negatives, so a taskId of -1 costs one key byte plus ten varint bytes. An
     * empty fileDescs adds nothing, since no tag-3 entries are written.
     */
    override fun encodedSize(value: ClipboardFileDescriptorSegment): Int {
        var size = value.unknownFields.size + 0

        if (value.taskId != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.taskId)
        }
        if (value.segmentId != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.segmentId)
        }

        size += ClipboardFileDescriptor.ADAPTER.asRepeated().encodedSizeWithTag(3, value.fileDescs)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ClipboardFileDescriptorSegment) {
        if (value.taskId != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
        }
        if (value.segmentId != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentId)
        }

        ClipboardFileDescriptor.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.fileDescs)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ClipboardFileDescriptorSegment) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so the list is written before the two ints in order to land
        // after them in the final bytes.
        ClipboardFileDescriptor.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.fileDescs)

        if (value.segmentId != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentId)
        }
        if (value.taskId != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
        }
    }

    override fun decode(reader: ProtoReader): ClipboardFileDescriptorSegment {
        var taskId: Int = 0
        var segmentId: Int = 0

        // Starts empty, so a message with no tag-3 entries yields an empty list, never null.
        val fileDescs = mutableListOf<ClipboardFileDescriptor>()
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> break
                1 -> taskId = ProtoAdapter.INT32.decode(reader)
                2 -> segmentId = ProtoAdapter.INT32.decode(reader)
                // Each tag-3 entry is one whole descriptor message. Repeats add to the list rather
                // than replace.
                3 -> fileDescs.add(ClipboardFileDescriptor.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ClipboardFileDescriptorSegment(
                taskId,
                segmentId,
                fileDescs,
                unknownFields
        )
    }

    /**
     * Clears only this segment's unknown fields; the descriptors in fileDescs are passed through
     * unchanged.
     */
    override fun redact(value: ClipboardFileDescriptorSegment): ClipboardFileDescriptorSegment =
        ClipboardFileDescriptorSegment(
                value.taskId,
                value.segmentId,
                value.fileDescs,
                ByteString.EMPTY
        )
}
