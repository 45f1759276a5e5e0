package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * The sender's announcement of the next file of a transfer (FileTransferFtpRequest.fileAsk): which
 * task and file it is, its size and its last-modified time. The receiver answers with a
 * FileTransferConfirm. Tags 1 to 3 are this build's own because the tree gives none (the remote
 * PC here is this build's own stand-in using the same class).
 */
class FileTransferAsk(
    @JvmField val fileId: TaskId? = null,
    @JvmField val fileSize: Long = 0L,
    @JvmField val lastModified: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferAsk, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferAsk) return false
        return unknownFields == other.unknownFields && fileId == other.fileId &&
            fileSize == other.fileSize && lastModified == other.lastModified
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (fileId?.hashCode() ?: 0)
            result = result * 37 + fileSize.hashCode()
            result = result * 37 + lastModified.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "FileTransferAsk{fileId=$fileId, fileSize=$fileSize, lastModified=$lastModified}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferAsk> = FileTransferAskAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileTransferAsk::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for FileTransferAsk; an absent id and zero numbers are left off the wire. */
class FileTransferAskAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferAsk>(fieldEncoding, type, null, syntax, identity as FileTransferAsk?) {
    // No field of FileTransferAsk is redacted.
    override fun redact(value: FileTransferAsk): FileTransferAsk = value

    override fun encodedSize(value: FileTransferAsk): Int {
        var size = value.unknownFields.size
        if (value.fileId != null) size += TaskId.ADAPTER.encodedSizeWithTag(1, value.fileId)
        if (value.fileSize != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.fileSize)
        if (value.lastModified != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.lastModified)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileTransferAsk) {
        if (value.fileId != null) TaskId.ADAPTER.encodeWithTag(writer, 1, value.fileId)
        if (value.fileSize != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fileSize)
        if (value.lastModified != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.lastModified)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferAsk) {
        writer.writeBytes(value.unknownFields)
        if (value.lastModified != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.lastModified)
        if (value.fileSize != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fileSize)
        if (value.fileId != null) TaskId.ADAPTER.encodeWithTag(writer, 1, value.fileId)
    }

    override fun decode(reader: ProtoReader): FileTransferAsk {
        var fileId: TaskId? = null
        var fileSize = 0L
        var lastModified = 0L
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> fileId = TaskId.ADAPTER.decode(reader)
                2 -> fileSize = ProtoAdapter.INT64.decode(reader)
                3 -> lastModified = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileTransferAsk(fileId, fileSize, lastModified, unknownFields)
    }
}
