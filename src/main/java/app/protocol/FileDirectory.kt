package app.protocol

import okio.ByteString
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import app.dispatch2.HashUtil

/**
 * Message holding a file error, an optional id, a path, entries and dirData. Unknown fields take
 * part in equals and hashCode.
 */
class FileDirectory(
    @JvmField val fileError: FileError,
    @JvmField val id: TaskId?,
    @JvmField val path: String,
    entries: MutableList<String?>,
    @JvmField val dirData: ByteString,
    unknownFields: ByteString
) : Message<FileDirectory, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    @JvmField
    val entries: List<String?>

    init {
        // Entries can only be read through what toUnmodifiableList returns.
        this.entries = com.squareup.wire.internal.immutableCopyOf("entries", entries)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileDirectory) return false
        return unknownFields == other.unknownFields && id == other.id && path == other.path && entries == other.entries && fileError == other.fileError && dirData == other.dirData
    }

    override fun hashCode(): Int {
        // hashCode caches the hash, and 0 means it is not computed yet. A hash that really is 0 is
        // computed again on each call; the result is still correct.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null id counts as 0.
            result = (result * 37 + if (id != null) id.hashCode() else 0)
            result = (result * 37 + path.hashCode())
            result = (result * 37 + entries.hashCode())
            result = (result * 37 + fileError.hashCode())
            result = (result * 37 + dirData.hashCode())
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        // A null id and an empty entries list are left out of the text.
        if (id != null) builder.add("id=" + id)
        HashUtil.addField("path=", com.squareup.wire.internal.sanitize(path), builder)
        if (!entries.isEmpty()) ProtoEnumHelper.addListField("entries=", entries, builder)
        builder.add("fileError=" + fileError)
        builder.add("dirData=" + dirData)
        return builder.joinToString(", ", "FileDirectory{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FileTransferRequestAdapter = FileTransferRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileDirectory::class,
            Syntax.PROTO_3,
            null
        )
    }
}
