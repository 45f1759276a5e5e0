package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The remote PC's answer to FileExist (FileTransferFtpResponse.fileExistResponse): one
 * FileExistResult per name asked about. The tag number is this build's own because the tree gives
 * none (the remote PC here is this build's own stand-in using the same class).
 */
class FileExistResponse(
    results: List<FileExistResult> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileExistResponse, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val results: List<FileExistResult> = immutableCopyOf("results", results)
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileExistResponse) return false
        if (unknownFields != other.unknownFields) return false
        return results == other.results
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + results.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "FileExistResponse{results=$results}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileExistResponse> = FileExistResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileExistResponse::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for FileExistResponse; fields at their proto3 default are left off the wire. */
class FileExistResponseAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileExistResponse>(fieldEncoding, type, null, syntax, identity as FileExistResponse?) {
    // No field of FileExistResponse is redacted.
    override fun redact(value: FileExistResponse): FileExistResponse = value

    override fun encodedSize(value: FileExistResponse): Int {
        var size = value.unknownFields.size
        size += FileExistResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.results)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileExistResponse) {
        FileExistResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.results)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileExistResponse) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        FileExistResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.results)
    }

    override fun decode(reader: ProtoReader): FileExistResponse {
        val results = mutableListOf<FileExistResult>()
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> results.add(FileExistResult.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return FileExistResponse(results, unknownFields)
    }
}
