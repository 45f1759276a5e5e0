/*
 * Holds a receive order as an immutable proto3 message of seven fields plus unknown fields,
 * encoded by the adapter named in its companion. Every field except id has a non-null default, so
 * a decoded message with absent fields compares equal to one built with the defaults. Equality,
 * the cached hash and the text form all cover the same eight values.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Asks the remote PC to receive files: the task, the target path, the files (or, for a recursive
 * transfer, the gzip-compressed FileList in listData), what to do with existing files, the folder
 * name and the task's unique id, on tags 1 to 7 (TransferResultAdapter).
 */
class FileTransferReceiveRequest(
    @JvmField val id: TaskId? = null,
    @JvmField val path: String = "",
    files: List<FileInfo> = emptyList(),
    @JvmField val fileOpStrategy: FileOpStrategy = FileOpStrategy.FOS_UNSPECIFIED,
    @JvmField val folderName: String = "",
    @JvmField val listData: ByteString = ByteString.EMPTY,
    @JvmField val taskUniqueId: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferReceiveRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored through Wire's immutableCopyOf, so the message exposes a read-only list and the
     * cached hash below stays valid.
     */
    @JvmField
    val files: List<FileInfo> = immutableCopyOf("files", files)

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferReceiveRequest) return false
        // Unknown fields are compared first, so unread wire data alone makes two messages unequal.
        if (unknownFields != other.unknownFields) return false
        return id == other.id && path == other.path && files == other.files &&
            fileOpStrategy == other.fileOpStrategy && folderName == other.folderName &&
            listData == other.listData && taskUniqueId == other.taskUniqueId
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in the base class. listData and files hash by content, so equal
        // messages give equal hashes.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + path.hashCode()
            result = result * 37 + files.hashCode()
            result = result * 37 + fileOpStrategy.hashCode()
            result = result * 37 + folderName.hashCode()
            result = result * 37 + listData.hashCode()
            result = result * 37 + taskUniqueId.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only a null id and an empty files list are dropped. Every other field prints even at its
        // default, with strings passed through sanitize, so a default message reads
        // FileTransferReceiveRequest{path=, fileOpStrategy=FOS_UNSPECIFIED, folderName=,
        // listData=[size=0], taskUniqueId=}.
        if (id != null) result += "id=$id"
        result += "path=${sanitize(path)}"
        if (files.isNotEmpty()) result += "files=$files"
        result += "fileOpStrategy=$fileOpStrategy"
        result += "folderName=${sanitize(folderName)}"
        result += "listData=$listData"
        result += "taskUniqueId=${sanitize(taskUniqueId)}"
        return result.joinToString(prefix = "FileTransferReceiveRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferReceiveRequest> = TransferResultAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileTransferReceiveRequest::class, Syntax.PROTO_3, null
        )
    }
}
