/*
 * Converts FileTransferFtpResponse to protobuf bytes and back. Each of its eight nullable response
 * messages travels on its own tag, and every field is handed to its message type's ADAPTER. A Wire
 * adapter writes nothing and counts zero bytes for a null value, so encodedSize and both encode
 * methods agree on which fields appear. Decoding fills one local per tag and passes all eight,
 * plus the unread tags, to the constructor.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for FileTransferFtpResponse, a oneof of eight messages on tags 1 to 8 in the order the
 * message declares them; only the field that is set goes on the wire. The tag numbers are this
 * build's own because the tree gives none (the remote PC here is this build's own stand-in using
 * the same class).
 */
class MumuConfigAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferFtpResponse>(fieldEncoding, type, null, syntax, identity as FileTransferFtpResponse?) {
    // No field of FileTransferFtpResponse is redacted.
    override fun redact(value: FileTransferFtpResponse): FileTransferFtpResponse = value

    /**
     * Adds up every tagged size plus the raw unknown bytes. Null fields add zero, so with only
     * fileConfirm set the result is that field's key, length and body plus unknownFields.size.
     */
    override fun encodedSize(value: FileTransferFtpResponse): Int =
        value.unknownFields.size +
            FileTransferReceiveResponse.ADAPTER.encodedSizeWithTag(1, value.receiveResponse) +
            FileTransferSendResponse.ADAPTER.encodedSizeWithTag(2, value.sendResponse) +
            FileTransferConfirm.ADAPTER.encodedSizeWithTag(3, value.fileConfirm) +
            FileTransferBlockConfirm.ADAPTER.encodedSizeWithTag(4, value.blockConfirm) +
            FileOperationResult.ADAPTER.encodedSizeWithTag(5, value.operationResult) +
            FileTransferResult.ADAPTER.encodedSizeWithTag(6, value.result) +
            FileDirectory.ADAPTER.encodedSizeWithTag(7, value.fileDirectory) +
            FileExistResponse.ADAPTER.encodedSizeWithTag(8, value.fileExistResponse)

    /**
     * Writes tags 1 to 8 in rising order, then replays the unknown fields, so tags this adapter
     * does not know survive a decode and encode round trip.
     */
    override fun encode(writer: ProtoWriter, value: FileTransferFtpResponse) {
        FileTransferReceiveResponse.ADAPTER.encodeWithTag(writer, 1, value.receiveResponse)
        FileTransferSendResponse.ADAPTER.encodeWithTag(writer, 2, value.sendResponse)
        FileTransferConfirm.ADAPTER.encodeWithTag(writer, 3, value.fileConfirm)
        FileTransferBlockConfirm.ADAPTER.encodeWithTag(writer, 4, value.blockConfirm)
        FileOperationResult.ADAPTER.encodeWithTag(writer, 5, value.operationResult)
        FileTransferResult.ADAPTER.encodeWithTag(writer, 6, value.result)
        FileDirectory.ADAPTER.encodeWithTag(writer, 7, value.fileDirectory)
        FileExistResponse.ADAPTER.encodeWithTag(writer, 8, value.fileExistResponse)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileTransferFtpResponse) {
        // The reverse writer fills its buffer from the end. Unknown fields written first therefore
        // land last, and the falling tags come out as 1 to 8 in rising order, the same bytes as
        // the forward encode.
        writer.writeBytes(value.unknownFields)
        FileExistResponse.ADAPTER.encodeWithTag(writer, 8, value.fileExistResponse)
        FileDirectory.ADAPTER.encodeWithTag(writer, 7, value.fileDirectory)
        FileTransferResult.ADAPTER.encodeWithTag(writer, 6, value.result)
        FileOperationResult.ADAPTER.encodeWithTag(writer, 5, value.operationResult)
        FileTransferBlockConfirm.ADAPTER.encodeWithTag(writer, 4, value.blockConfirm)
        FileTransferConfirm.ADAPTER.encodeWithTag(writer, 3, value.fileConfirm)
        FileTransferSendResponse.ADAPTER.encodeWithTag(writer, 2, value.sendResponse)
        FileTransferReceiveResponse.ADAPTER.encodeWithTag(writer, 1, value.receiveResponse)
    }

    /**
     * Every alternative starts as null, and a tag that never arrives leaves its local null.
     */
    override fun decode(reader: ProtoReader): FileTransferFtpResponse {
        var receiveResponse: FileTransferReceiveResponse? = null
        var sendResponse: FileTransferSendResponse? = null
        var fileConfirm: FileTransferConfirm? = null
        var blockConfirm: FileTransferBlockConfirm? = null
        var operationResult: FileOperationResult? = null
        var result: FileTransferResult? = null
        var fileDirectory: FileDirectory? = null
        var fileExistResponse: FileExistResponse? = null
        // forEachTag reads until the message ends and returns the bytes of tags taken by the else
        // branch. If a tag repeats, the later value replaces the earlier one. If two different
        // tags arrive, both locals are set and both go to the constructor.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> receiveResponse = FileTransferReceiveResponse.ADAPTER.decode(reader)
                2 -> sendResponse = FileTransferSendResponse.ADAPTER.decode(reader)
                3 -> fileConfirm = FileTransferConfirm.ADAPTER.decode(reader)
                4 -> blockConfirm = FileTransferBlockConfirm.ADAPTER.decode(reader)
                5 -> operationResult = FileOperationResult.ADAPTER.decode(reader)
                6 -> result = FileTransferResult.ADAPTER.decode(reader)
                7 -> fileDirectory = FileDirectory.ADAPTER.decode(reader)
                8 -> fileExistResponse = FileExistResponse.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileTransferFtpResponse(
            receiveResponse, sendResponse, fileConfirm, blockConfirm, operationResult, result,
            fileDirectory, fileExistResponse, unknownFields
        )
    }
}
