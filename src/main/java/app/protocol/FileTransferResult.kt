package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.reflect.KClass

/**
 * The outcome of a file-transfer task (FileTransferFtpResponse.result, FileTransferReceiveResponse
 * .err): the task, its FileError and a message. Tags 1 to 3 follow the order FtpSuccessResponse
 * constructs it in; they are this build's own because the tree gives none (the remote PC here is
 * this build's own stand-in using the same class).
 */
class FileTransferResult(
    @JvmField val id: TaskId? = null,
    @JvmField val fileError: FileError = FileError.FT_UNSPECIFIED,
    @JvmField val errMsg: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferResult, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferResult) return false
        return unknownFields == other.unknownFields && id == other.id &&
            fileError == other.fileError && errMsg == other.errMsg
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + fileError.hashCode()
            result = result * 37 + errMsg.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "FileTransferResult{id=$id, fileError=$fileError, errMsg=${sanitize(errMsg)}}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferResult> = FileTransferResultAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileTransferResult::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for FileTransferResult; an absent id, FT_UNSPECIFIED and "" are left off the wire. */
class FileTransferResultAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferResult>(fieldEncoding, type, null, syntax, identity as FileTransferResult?) {
    // No field of FileTransferResult is redacted.
    override fun redact(value: FileTransferResult): FileTransferResult = value

    override fun encodedSize(value: FileTransferResult): Int {
        var size = value.unknownFields.size
        if (value.id != null) size += TaskId.ADAPTER.encodedSizeWithTag(1, value.id)
        if (value.fileError != FileError.FT_UNSPECIFIED) size += FileError.ADAPTER.encodedSizeWithTag(2, value.fileError)
        if (value.errMsg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.errMsg)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileTransferResult) {
        if (value.id != null) TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
        if (value.fileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 2, value.fileError)
        if (value.errMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errMsg)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferResult) {
        writer.writeBytes(value.unknownFields)
        if (value.errMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errMsg)
        if (value.fileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 2, value.fileError)
        if (value.id != null) TaskId.ADAPTER.encodeWithTag(writer, 1, value.id)
    }

    override fun decode(reader: ProtoReader): FileTransferResult {
        var id: TaskId? = null
        var fileError = FileError.FT_UNSPECIFIED
        var errMsg = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> id = TaskId.ADAPTER.decode(reader)
                2 -> try {
                    fileError = FileError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> errMsg = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileTransferResult(id, fileError, errMsg, unknownFields)
    }
}
