/*
 * Encodes and decodes TaskId as a two-field proto3 message. encodedSize and both encode overloads
 * skip the same zero fields, and decode starts both fields at 0, so a zero value and an absent one
 * read back alike. Tags other than 1 and 2 are carried in unknownFields. redact keeps both numbers
 * and clears only the unknown bytes.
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

/**
 * Adapter for TaskId: taskId is tag 1 and fileIndex tag 2, each left out on the wire when 0.
 */
class TaskIdAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<TaskId>(fieldEncoding, type, null, syntax, identity as TaskId?) {

    override fun encodedSize(value: TaskId): Int {
        var size = value.unknownFields.size
        // UINT32 treats the Int as unsigned. Example: taskId 300 costs one tag byte plus two
        // varint bytes, 3 in all. A negative Int is written as its 32-bit pattern in five varint
        // bytes.
        if (value.taskId != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.taskId)
        if (value.fileIndex != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.fileIndex)
        return size
    }

    override fun encode(writer: ProtoWriter, value: TaskId) {
        if (value.taskId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.taskId)
        if (value.fileIndex != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.fileIndex)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Unknown bytes go first and tag 1 last, because the reverse writer fills from the end; the
     * result matches the forward encode byte for byte.
     */
    override fun encode(writer: ReverseProtoWriter, value: TaskId) {
        writer.writeBytes(value.unknownFields)
        if (value.fileIndex != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.fileIndex)
        if (value.taskId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.taskId)
    }

    override fun decode(reader: ProtoReader): TaskId {
        var taskId = 0
        var fileIndex = 0
        val token = reader.beginMessage()
        while (true) {
            // A repeated tag 1 or 2 overwrites the earlier value, so the last one on the wire
            // wins.
            when (val tag = reader.nextTag()) {
                -1 -> break
                1 -> taskId = ProtoAdapter.UINT32.decode(reader)
                2 -> fileIndex = ProtoAdapter.UINT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // The token from beginMessage must be passed back here to collect only this message's
        // unknown bytes.
        return TaskId(taskId, fileIndex, reader.endMessageAndGetUnknownFields(token))
    }

    /**
     * Both ids stay unchanged; only the unknown bytes are replaced with an empty string of bytes.
     */
    override fun redact(value: TaskId): TaskId = TaskId(value.taskId, value.fileIndex, ByteString.EMPTY)
}
