/*
 * Represents a response that carries at most one of eight optional sub-messages, in the manner of
 * a protobuf oneof. The constructor rejects more than one set field, and an all-null instance is
 * allowed. Equality and hashing cover every slot plus unknown fields, with the hash cached on the
 * Message base after its first computation, and toString prints only the slot that is set.
 * Encoding goes through ADAPTER, a MumuConfigAdapter set up for length-delimited, proto3 encoding.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class FileTransferFtpResponse(
    val receiveResponse: FileTransferReceiveResponse? = null,

    val sendResponse: FileTransferSendResponse? = null,

    val fileConfirm: FileTransferConfirm? = null,

    val blockConfirm: FileTransferBlockConfirm? = null,

    val operationResult: FileOperationResult? = null,

    val result: FileTransferResult? = null,

    val fileDirectory: FileDirectory? = null,

    val fileExistResponse: FileExistResponse? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<FileTransferFtpResponse, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()


    /**
     * Counts the set slots before the object can be used. For example, passing both
     * receiveResponse and result gives a count of 2, which is over 1, so construction fails with
     * IllegalArgumentException; zero or one set slot passes.
     */
    init {
        if (com.squareup.wire.internal.countNonNull(
                receiveResponse, sendResponse, fileConfirm, blockConfirm,
                operationResult, result, fileDirectory, fileExistResponse
            ) > 1
        ) {
            throw IllegalArgumentException(
                "At most one of receiveResponse, sendResponse, fileConfirm, blockConfirm, operationResult, result, fileDirectory, fileExistResponse may be non-null"
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferFtpResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (receiveResponse != other.receiveResponse) return false
        if (sendResponse != other.sendResponse) return false
        if (fileConfirm != other.fileConfirm) return false
        if (blockConfirm != other.blockConfirm) return false
        if (operationResult != other.operationResult) return false
        if (result != other.result) return false
        if (fileDirectory != other.fileDirectory) return false
        if (fileExistResponse != other.fileExistResponse) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = super.hashCode
        if (hash == 0) {
            // Each step multiplies by 37 and adds the next slot's hash, with a null slot adding 0,
            // so the same value placed in different slots usually gives a different hash.
            var result = unknownFields.hashCode()
            result = result * 37 + (receiveResponse?.hashCode() ?: 0)
            result = result * 37 + (sendResponse?.hashCode() ?: 0)
            result = result * 37 + (fileConfirm?.hashCode() ?: 0)
            result = result * 37 + (blockConfirm?.hashCode() ?: 0)
            result = result * 37 + (operationResult?.hashCode() ?: 0)
            // The local variable named result shadows the property, so this.result is needed to
            // reach the FileTransferResult slot.
            result = result * 37 + (this.result?.hashCode() ?: 0)
            result = result * 37 + (fileDirectory?.hashCode() ?: 0)
            result = result * 37 + (fileExistResponse?.hashCode() ?: 0)
            hash = result
            super.hashCode = hash
        }
        return hash
    }

    /**
     * Unset slots and unknown fields are left out, so an all-null instance prints as
     * FileTransferFtpResponse{}.
     */
    override fun toString(): String {
        val parts = mutableListOf<String>()
        if (receiveResponse != null) parts.add("receiveResponse=$receiveResponse")
        if (sendResponse != null) parts.add("sendResponse=$sendResponse")
        if (fileConfirm != null) parts.add("fileConfirm=$fileConfirm")
        if (blockConfirm != null) parts.add("blockConfirm=$blockConfirm")
        if (operationResult != null) parts.add("operationResult=$operationResult")
        if (result != null) parts.add("result=$result")
        if (fileDirectory != null) parts.add("fileDirectory=$fileDirectory")
        if (fileExistResponse != null) parts.add("fileExistResponse=$fileExistResponse")
        return parts.joinToString(prefix = "FileTransferFtpResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: MumuConfigAdapter =
            MumuConfigAdapter(
                FieldEncoding.LENGTH_DELIMITED, FileTransferFtpResponse::class, Syntax.PROTO_3, null
            )
    }
}
