/*
 * Holds a file-transfer send request as an immutable proto3 message: an optional TaskId, a path
 * string, a binary listData and unrecognized fields. The PayloadMessageAdapter in ADAPTER
 * serializes it. id is the only nullable field, and equals, hashCode and toString each handle the
 * null case for it.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * 传送文件列表包
 */
class FileTransferSendRequest (
    val id: TaskId?,
    val path: String,
    val listData: ByteString,
    unknownFields: ByteString
) : Message<FileTransferSendRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this always throws; a new request must come from the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferSendRequest> = PayloadMessageAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                FileTransferSendRequest::class,
                Syntax.PROTO_3,
                null,
            )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileTransferSendRequest) {
            return false
        }
        // b() returns the unknown fields
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (listData != other.listData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode caches the computed hash code
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null id contributes 0, so it hashes the same as a TaskId whose own hashCode is 0.
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + path.hashCode()
            result = result * 37 + listData.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // A null id is left out rather than printed as id=null, while path and listData always
            // appear. Only path goes through sanitize, since listData is bytes.
            if (id != null) add("id=${id}")
            add("path=${sanitize(path)}")
            add("listData=${listData}")
        }
        return result.joinToString(", ", prefix = "FileTransferSendRequest{", postfix = "}")
    }
}
