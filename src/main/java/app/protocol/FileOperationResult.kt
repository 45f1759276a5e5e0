package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The remote PC's answer to a file operation (FileTransferFtpResponse.operationResult). The tree
 * reads no field of it, so it carries only what the wire brings (kept as unknown fields).
 */
class FileOperationResult(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileOperationResult, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileOperationResult) return false
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "FileOperationResult{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileOperationResult> = FileOperationResultAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileOperationResult::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for FileOperationResult; only its unknown fields go on the wire. */
class FileOperationResultAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileOperationResult>(fieldEncoding, type, null, syntax, identity as FileOperationResult?) {
    // No field of FileOperationResult is redacted.
    override fun redact(value: FileOperationResult): FileOperationResult = value

    override fun encodedSize(value: FileOperationResult): Int {
        return value.unknownFields.size
    }

    override fun encode(writer: ProtoWriter, value: FileOperationResult) {
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileOperationResult) {
        writer.writeBytes(value.unknownFields)
    }

    override fun decode(reader: ProtoReader): FileOperationResult {
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                else -> reader.readUnknownField(tag)
            }
        }
        return FileOperationResult(unknownFields)
    }
}
