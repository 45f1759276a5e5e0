package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for FileTransferReceiveResponse: id on tag 1, one FileInfo per tag-2 record and err on
 * tag 3, in the order the message declares them. The tag numbers are this build's own because the
 * tree gives none. A null id or err and an empty list are left off the wire.
 */
class FileDescListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferReceiveResponse>(fieldEncoding, type, null, syntax, identity as FileTransferReceiveResponse?) {
    // No field of FileTransferReceiveResponse is redacted.
    override fun redact(value: FileTransferReceiveResponse): FileTransferReceiveResponse = value

    override fun encodedSize(value: FileTransferReceiveResponse): Int =
        value.unknownFields.size +
            TaskId.ADAPTER.encodedSizeWithTag(1, value.id) +
            FileInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.files) +
            FileTransferResult.ADAPTER.encodedSizeWithTag(3, value.err)

    override fun encode(writer: ProtoWriter, value: FileTransferReceiveResponse) {
        TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        FileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files)
        FileTransferResult.ADAPTER.encodeWithTag(writer, 3, value.err)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferReceiveResponse) {
        writer.writeBytes(value.unknownFields)
        FileTransferResult.ADAPTER.encodeWithTag(writer, 3, value.err)
        FileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files)
        TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
    }

    override fun decode(reader: ProtoReader): FileTransferReceiveResponse {
        var id: TaskId? = null
        val files = ArrayList<FileInfo>()
        var err = FileTransferResult()
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> id = TaskId.ADAPTER.decode(reader)
                2 -> files.add(FileInfo.ADAPTER.decode(reader))
                3 -> err = FileTransferResult.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileTransferReceiveResponse(id, files, err, unknownFields)
    }
}
