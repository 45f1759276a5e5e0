/*
 * Holds the reply to a file-send request: an error code, an optional task id, a folder name, a
 * list of FileInfo entries and a raw listData payload, plus unknown fields.
 * FileTransferSendResponseAdapter in ADAPTER reads these from tags 1 to 5 and writes them back.
 * This class only stores the fields and supplies equality, hashing and text.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.collections.joinToString

class FileTransferSendResponse(
    err: FileError,
    id: TaskId?,
    folderName: String,
    files: List<FileInfo>,
    listData: ByteString,
    unknownFields: ByteString
) : Message<FileTransferSendResponse, Nothing>(ADAPTER, unknownFields) {
    val err: FileError
    /**
     * The only nullable field: null means tag 1 was absent. In that case it adds 0 to the hash and
     * is left out of toString.
     */
    val id: TaskId?
    val folderName: String
    val listData: ByteString
    val files: List<FileInfo>

    init {
        this.err = err
        this.id = id
        this.folderName = folderName
        this.listData = listData
        // files is stored as Wire's read-only list, so the collection cannot change behind equals
        // and hashCode.
        this.files = immutableCopyOf("files", files)
    }

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileTransferSendResponse) {
            return false
        }
        return (unknownFields == other.unknownFields && this.id == other.id
                && this.err == other.err) && files == other.files && folderName == other.folderName && listData == other.listData
    }

    override fun hashCode(): Int {
        var result: Int
        if ((super.hashCode.also { result = it }) == 0) {
            result =
                unknownFields.hashCode() * 37
            // The fields fold into ((U*37 + id)*37 + err)*37 + files, and then into (that*37 +
            // folderName)*37 + listData. Each name stands for that value's hash and U for the
            // unknown fields' hash; a null id adds 0.
            result = (result + (if (this.id != null) this.id.hashCode() else 0)) * 37
            result = (result + this.err.hashCode()) * 37
            result = files.hashCode() + result
            result = (result * 37 + folderName.hashCode()) * 37 + listData.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: MutableList<String?> = ArrayList()
        if (this.id != null) builder.add("id=$id")
        builder.add("err=" + this.err)
        if (!files.isEmpty()) builder.add("files=$files")
        // Wire's sanitize escapes characters such as commas and braces, so a folder name cannot
        // blur the field boundaries in the output.
        builder.add("folderName=" + sanitize(folderName))
        builder.add("listData=$listData")
        return builder.joinToString(", ", "FileTransferSendResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferSendResponse> =
            FileTransferSendResponseAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                FileTransferSendResponse::class,
                Syntax.PROTO_3
            )
    }
}
