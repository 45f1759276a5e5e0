/*
 * Converts FileTransferReceiveRequest to and from protobuf bytes: tag 1 is a TaskId sub-message, 2
 * path, 3 a repeated FileInfo list, 4 a FileOpStrategy enum, 5 folderName, 6 listData bytes and 7
 * taskUniqueId. Scalar and enum fields at their proto3 default, and a null id, are skipped when
 * sizing and writing, and decode starts from those same defaults. The forward encoder writes tags
 * 1 to 7 and then unknown fields, the reverse encoder writes the same items backwards, and
 * encodedSize must total exactly what either one writes.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class TransferResultAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferReceiveRequest>(fieldEncoding, type, null, syntax, identity as FileTransferReceiveRequest?) {
    // No field of FileTransferReceiveRequest is redacted.
    override fun redact(value: FileTransferReceiveRequest): FileTransferReceiveRequest = value


    override fun decode(reader: ProtoReader): FileTransferReceiveRequest {
        // These defaults stand whenever the matching tag is absent, so a message with no fields
        // decodes to empty strings, empty bytes, no files, FOS_UNSPECIFIED and a null id.
        val files = ArrayList<FileInfo>()
        var fileOpStrategy = FileOpStrategy.FOS_UNSPECIFIED
        var listData = ByteString.EMPTY
        val token = reader.beginMessage()
        var path = ""
        var folderName = ""
        var taskUniqueId = ""
        var id: TaskId? = null
        while (true) {
            val tag = reader.nextTag()
            // A -1 from nextTag ends the loop. The unknown fields are collected only after the
            // loop, through the token from beginMessage.
            if (tag == -1) break
            when (tag) {
                1 -> id = TaskId.ADAPTER.decode(reader)
                2 -> path = ProtoAdapter.STRING.decode(reader)
                // Each occurrence of tag 3 appends one FileInfo, so files keep the order they
                // arrived in, even when mixed with other tags.
                3 -> files.add(FileInfo.ADAPTER.decode(reader))
                4 -> {
                    try {
                        // An enum number with no FileOpStrategy constant is not dropped. It is
                        // stored as an unknown varint under tag 4, fileOpStrategy keeps its prior
                        // value, and the number is written back out with unknownFields on
                        // re-encoding.
                        fileOpStrategy = FileOpStrategy.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // Keep the unrecognized enum value as an unknown varint field
                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                    }
                }
                5 -> folderName = ProtoAdapter.STRING.decode(reader)
                6 -> listData = ProtoAdapter.BYTES.decode(reader)
                7 -> taskUniqueId = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return FileTransferReceiveRequest(
            id = id, path = path, files = files, fileOpStrategy = fileOpStrategy,
            folderName = folderName, listData = listData, taskUniqueId = taskUniqueId,
            unknownFields = unknownFields
        )
    }

    override fun encode(writer: ProtoWriter, value: FileTransferReceiveRequest) {
        val id = value.id
        if (id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, id)
        }
        val path = value.path
        if (path != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, path)
        }
        // Each element is written with its own tag 3, so an empty list writes nothing and needs no
        // check.
        FileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
        val strategy = value.fileOpStrategy
        if (strategy != FileOpStrategy.FOS_UNSPECIFIED) {
            FileOpStrategy.ADAPTER.encodeWithTag(writer, 4, strategy)
        }
        val folderName = value.folderName
        if (folderName != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, folderName)
        }
        val listData = value.listData
        if (listData != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 6, listData)
        }
        val taskUniqueId = value.taskUniqueId
        if (taskUniqueId != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 7, taskUniqueId)
        }
        // Unknown fields, including any unrecognized enum value kept by decode, are written after
        // the known tags.
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirrors the forward encoder in reverse order, because the reverse writer places each write
     * before the earlier ones.
     */
    override fun encode(writer: ReverseProtoWriter, value: FileTransferReceiveRequest) {
        writer.writeBytes(value.unknownFields)
        val taskUniqueId = value.taskUniqueId
        if (taskUniqueId != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 7, taskUniqueId)
        }
        val listData = value.listData
        if (listData != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 6, listData)
        }
        val folderName = value.folderName
        if (folderName != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, folderName)
        }
        val strategy = value.fileOpStrategy
        if (strategy != FileOpStrategy.FOS_UNSPECIFIED) {
            FileOpStrategy.ADAPTER.encodeWithTag(writer, 4, strategy)
        }
        FileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
        val path = value.path
        if (path != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, path)
        }
        val id = value.id
        if (id != null) {
            TaskId.ADAPTER.encodeWithTag(writer, 1, id)
        }
    }

    override fun encodedSize(value: FileTransferReceiveRequest): Int {
        var size = value.unknownFields.size
        if (value.id != null) {
            size += TaskId.ADAPTER.encodedSizeWithTag(1, value.id)
        }
        val path = value.path
        if (path != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, path)
        }
        // The repeated field is always added; for an empty list its size is 0.
        size += FileInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.files)
        val strategy = value.fileOpStrategy
        if (strategy != FileOpStrategy.FOS_UNSPECIFIED) {
            size += FileOpStrategy.ADAPTER.encodedSizeWithTag(4, strategy)
        }
        val folderName = value.folderName
        if (folderName != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(5, folderName)
        }
        val listData = value.listData
        if (listData != ByteString.EMPTY) {
            size += ProtoAdapter.BYTES.encodedSizeWithTag(6, listData)
        }
        val taskUniqueId = value.taskUniqueId
        if (taskUniqueId != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(7, taskUniqueId)
        }
        return size
    }
}
