/*
 * Wraps the file-transfer payloads as a proto3 message whose eight nullable fields act as a oneof:
 * the constructor rejects more than one set field, and the adapter below writes and reads each
 * field on its own tag. fields() gives the eight values in tag order and is the one list that
 * equality, hashing and the text form walk. Adding a field therefore means adding it to the
 * constructor, the require call, fields(), the names in toString and every adapter method alike.
 * Decoding gathers each tag into a local and then calls the constructor, so the one-field rule
 * holds for wire input as well.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString
import kotlin.reflect.KClass

/**
 * The file-transfer part of an RpcRequest (tag 8): exactly one of its fields is set, like its
 * counterpart FileTransferFtpResponse. The client sends send/receive requests, blocks, completions,
 * temp clean-ups and existence checks; during a download the remote PC sends fileAsk, fileBlock
 * and complete; readDir asks for a directory's listing (answered by FileDirectory). Tags 1 to 8 are this build's own because the tree gives none (the remote PC here
 * is this build's own stand-in using the same class).
 */
class FileTransferFtpRequest(
    @JvmField val sendRequest: FileTransferSendRequest? = null,
    @JvmField val receiveRequest: FileTransferReceiveRequest? = null,
    @JvmField val fileAsk: FileTransferAsk? = null,
    @JvmField val fileBlock: FileTransferBlock? = null,
    @JvmField val complete: FileTransferComplete? = null,
    @JvmField val clearSendTemp: ClearSendTemp? = null,
    @JvmField val fileExist: FileExist? = null,
    @JvmField val readDir: ReadDir? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferFtpRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Runs on every construction, decode included. A wire message carrying two different fields
     * therefore ends in IllegalArgumentException rather than a message, while a message with no
     * field set is allowed.
     */
    init {
        require(countNonNull(sendRequest, receiveRequest, fileAsk, fileBlock, complete, clearSendTemp, fileExist, readDir) <= 1) {
            "At most one of sendRequest, receiveRequest, fileAsk, fileBlock, complete, clearSendTemp, fileExist, readDir may be non-null"
        }
    }

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    // The eight fields in tag order, 1 to 8.
    internal fun fields(): List<Message<*, *>?> =
        listOf(sendRequest, receiveRequest, fileAsk, fileBlock, complete, clearSendTemp, fileExist, readDir)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferFtpRequest) return false
        // The fields() lists compare element by element using each nested message's equals.
        // Messages holding different kinds of field are unequal even when both payloads are empty,
        // because the set field sits at a different index.
        return unknownFields == other.unknownFields && fields() == other.fields()
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each unset field adds 0 after the multiply, so the set field's position in tag order
            // still changes the result.
            for (field in fields()) result = result * 37 + (field?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val names = listOf("sendRequest", "receiveRequest", "fileAsk", "fileBlock", "complete", "clearSendTemp", "fileExist", "readDir")
        // names[i] must line up index by index with fields(). With only fileAsk set this gives
        // FileTransferFtpRequest{fileAsk=...}, and with nothing set it gives
        // FileTransferFtpRequest{}.
        val result = fields().mapIndexedNotNull { i, field -> field?.let { "${names[i]}=$it" } }
        return result.joinToString(prefix = "FileTransferFtpRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferFtpRequest> = FileTransferFtpRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileTransferFtpRequest::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for FileTransferFtpRequest; only the field that is set goes on the wire. */
class FileTransferFtpRequestAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferFtpRequest>(fieldEncoding, type, null, syntax, identity as FileTransferFtpRequest?) {
    // No field of FileTransferFtpRequest is redacted.
    override fun redact(value: FileTransferFtpRequest): FileTransferFtpRequest = value

    /**
     * encodedSizeWithTag returns 0 for a null value, so only the set field and the unknown bytes
     * count. The total must equal what either encode writes, because an enclosing message's length
     * prefix is taken from it.
     */
    override fun encodedSize(value: FileTransferFtpRequest): Int {
        var size = value.unknownFields.size
        size += FileTransferSendRequest.ADAPTER.encodedSizeWithTag(1, value.sendRequest)
        size += FileTransferReceiveRequest.ADAPTER.encodedSizeWithTag(2, value.receiveRequest)
        size += FileTransferAsk.ADAPTER.encodedSizeWithTag(3, value.fileAsk)
        size += FileTransferBlock.ADAPTER.encodedSizeWithTag(4, value.fileBlock)
        size += FileTransferComplete.ADAPTER.encodedSizeWithTag(5, value.complete)
        size += ClearSendTemp.ADAPTER.encodedSizeWithTag(6, value.clearSendTemp)
        size += FileExist.ADAPTER.encodedSizeWithTag(7, value.fileExist)
        size += ReadDir.ADAPTER.encodedSizeWithTag(8, value.readDir)
        return size
    }

    /**
     * Field order must stay 1 to 8 followed by the unknown bytes, to match the size computed above
     * and the reverse encode below.
     */
    override fun encode(writer: ProtoWriter, value: FileTransferFtpRequest) {
        // A null field writes nothing.
        FileTransferSendRequest.ADAPTER.encodeWithTag(writer, 1, value.sendRequest)
        FileTransferReceiveRequest.ADAPTER.encodeWithTag(writer, 2, value.receiveRequest)
        FileTransferAsk.ADAPTER.encodeWithTag(writer, 3, value.fileAsk)
        FileTransferBlock.ADAPTER.encodeWithTag(writer, 4, value.fileBlock)
        FileTransferComplete.ADAPTER.encodeWithTag(writer, 5, value.complete)
        ClearSendTemp.ADAPTER.encodeWithTag(writer, 6, value.clearSendTemp)
        FileExist.ADAPTER.encodeWithTag(writer, 7, value.fileExist)
        ReadDir.ADAPTER.encodeWithTag(writer, 8, value.readDir)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Tags go from 8 down to 1 with the unknown bytes first, because the reverse writer fills the
     * buffer from the end. The result is the same bytes as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: FileTransferFtpRequest) {
        writer.writeBytes(value.unknownFields)
        ReadDir.ADAPTER.encodeWithTag(writer, 8, value.readDir)
        FileExist.ADAPTER.encodeWithTag(writer, 7, value.fileExist)
        ClearSendTemp.ADAPTER.encodeWithTag(writer, 6, value.clearSendTemp)
        FileTransferComplete.ADAPTER.encodeWithTag(writer, 5, value.complete)
        FileTransferBlock.ADAPTER.encodeWithTag(writer, 4, value.fileBlock)
        FileTransferAsk.ADAPTER.encodeWithTag(writer, 3, value.fileAsk)
        FileTransferReceiveRequest.ADAPTER.encodeWithTag(writer, 2, value.receiveRequest)
        FileTransferSendRequest.ADAPTER.encodeWithTag(writer, 1, value.sendRequest)
    }

    override fun decode(reader: ProtoReader): FileTransferFtpRequest {
        var sendRequest: FileTransferSendRequest? = null
        var receiveRequest: FileTransferReceiveRequest? = null
        var fileAsk: FileTransferAsk? = null
        var fileBlock: FileTransferBlock? = null
        var complete: FileTransferComplete? = null
        var clearSendTemp: ClearSendTemp? = null
        var fileExist: FileExist? = null
        var readDir: ReadDir? = null
        // If one tag appears twice, the later value replaces the earlier one. The constructor's
        // require only counts different fields, so a repeated tag is not rejected.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> sendRequest = FileTransferSendRequest.ADAPTER.decode(reader)
                2 -> receiveRequest = FileTransferReceiveRequest.ADAPTER.decode(reader)
                3 -> fileAsk = FileTransferAsk.ADAPTER.decode(reader)
                4 -> fileBlock = FileTransferBlock.ADAPTER.decode(reader)
                5 -> complete = FileTransferComplete.ADAPTER.decode(reader)
                6 -> clearSendTemp = ClearSendTemp.ADAPTER.decode(reader)
                7 -> fileExist = FileExist.ADAPTER.decode(reader)
                8 -> readDir = ReadDir.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // Building the message here applies the one-field rule, so a decode that found two
        // different known tags throws instead of returning.
        return FileTransferFtpRequest(
            sendRequest, receiveRequest, fileAsk, fileBlock, complete, clearSendTemp, fileExist, readDir, unknownFields
        )
    }
}
