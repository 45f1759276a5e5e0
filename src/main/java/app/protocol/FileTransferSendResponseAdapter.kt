/*
 * Converts FileTransferSendResponse to and from protobuf bytes using tags 1 to 5 for id, err,
 * files, folderName and listData. decode starts every field at its proto3 default and overwrites
 * it as tags arrive. Both encode overloads and encodedSize skip the same default values, so the
 * size reported matches the bytes written.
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

internal class FileTransferSendResponseAdapter internal constructor(
    fieldEncoding: FieldEncoding, kotlinType: KClass<*>?, syntax: Syntax
) : ProtoAdapter<FileTransferSendResponse>(fieldEncoding, kotlinType, null, syntax, null) {
    // No field of FileTransferSendResponse is redacted.
    override fun redact(value: FileTransferSendResponse): FileTransferSendResponse = value

    override fun decode(reader: ProtoReader): FileTransferSendResponse {
        // Defaults for fields the input never mentions: a message with no tags decodes to
        // FT_UNSPECIFIED, a null id, an empty name, no files and empty listData.
        var err: FileError = FileError.FT_UNSPECIFIED
        val files: MutableList<FileInfo> = ArrayList()
        var id: TaskId? = null
        var folderName = ""
        var listData = ByteString.EMPTY
        val token = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // If tag 1 or any other single-value tag appears twice, the later value replaces
                // the earlier one.
                1 -> id = TaskId.ADAPTER.decode(reader)
                2 -> try {
                    err = FileError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An enum number this build does not know is kept as a varint unknown field,
                    // so re-encoding writes it back while err keeps its previous value.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }

                // Each tag 3 occurrence appends one FileInfo, keeping the order seen on the wire.
                3 -> files.add(FileInfo.ADAPTER.decode(reader))
                4 -> folderName = ProtoAdapter.Companion.STRING.decode(reader)
                5 -> listData = ProtoAdapter.Companion.BYTES.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // Collects what readUnknownField and addUnknownField stored and closes the message opened
        // with this token.
        val unknownFields =
            reader.endMessageAndGetUnknownFields(token)
        return FileTransferSendResponse(err, id, folderName, files, listData, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: FileTransferSendResponse) {
        if (value.id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        }
        // Proto3 leaves defaults off the wire, so an unspecified error writes nothing. Enum
        // constants are singletons, so an identity check is enough.
        if (value.err !== FileError.FT_UNSPECIFIED) {
            FileError.ADAPTER.encodeWithTag(writer, 2, value.err)
        }
        // The repeated adapter writes one tagged entry per FileInfo and nothing for an empty list.
        FileInfo.Companion.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
        if (value.folderName != "") {
            ProtoAdapter.Companion.STRING.encodeWithTag(writer, 4, value.folderName)
        }
        if (value.listData != ByteString.EMPTY) {
            ProtoAdapter.Companion.BYTES.encodeWithTag(writer, 5, value.listData)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferSendResponse) {
        // Written first because the reverse writer builds back to front, so in the finished bytes
        // the unknown fields follow tags 1 to 5, as in the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.listData != ByteString.EMPTY) {
            ProtoAdapter.Companion.BYTES.encodeWithTag(writer, 5, value.listData)
        }
        if (value.folderName != "") {
            ProtoAdapter.Companion.STRING.encodeWithTag(writer, 4, value.folderName)
        }
        FileInfo.Companion.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
        if (value.err !== FileError.FT_UNSPECIFIED) {
            FileError.ADAPTER.encodeWithTag(writer, 2, value.err)
        }
        if (value.id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        }
    }

    override fun encodedSize(value: FileTransferSendResponse): Int {
        // Each term uses the same condition as encode. A change to one skip rule must be made here
        // too, or the length prefix will disagree with the bytes written.
        return value.unknownFields.size + (if (value.id != null) TaskId.ADAPTER.encodedSizeWithTag(
            1,
            value.id
        ) else 0) + (if (value.err !== FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodedSizeWithTag(
            2,
            value.err
        ) else 0) + FileInfo.Companion.ADAPTER.asRepeated().encodedSizeWithTag(
            3,
            value.files
        ) + (if (value.folderName != "") ProtoAdapter.Companion.STRING.encodedSizeWithTag(
            4,
            value.folderName
        ) else 0) + (if (value.listData != ByteString.EMPTY) ProtoAdapter.Companion.BYTES.encodedSizeWithTag(
            5,
            value.listData
        ) else 0)
    }
}
