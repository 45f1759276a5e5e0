/*
 * Holds one file of a transfer as three immutable values, read and written by
 * StringLongMessageAdapter through the companion ADAPTER. Since newBuilder always throws, copy is
 * how a changed instance is made. The hash is computed once and cached in the Message base.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * One file of a transfer: its path relative to the transfer root, its size and its modified time,
 * on tags 1 to 3 (StringLongMessageAdapter). unknownFields takes part in equals and hashCode.
 */
class FileInfo(
    @JvmField val relPath: String = "",
    @JvmField val size: Long = 0L,
    @JvmField val modifiedTime: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileInfo, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Omitted arguments keep the current values; e.g. info.copy(size = 0L) keeps relPath,
     * modifiedTime and the unknown bytes.
     */
    fun copy(
        relPath: String = this.relPath,
        size: Long = this.size,
        modifiedTime: Long = this.modifiedTime,
        unknownFields: ByteString = this.unknownFields,
    ): FileInfo = FileInfo(relPath, size, modifiedTime, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileInfo) return false
        if (unknownFields != other.unknownFields) return false
        return relPath == other.relPath && size == other.size && modifiedTime == other.modifiedTime
    }

    /**
     * A cached 0 means the hash is not yet computed. Long.hashCode folds the high and low 32 bits
     * together, so a size of 5 contributes 5.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + relPath.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + modifiedTime.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Unlike the encoder, this prints all three fields even at their defaults; relPath passes
     * through sanitize first.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "relPath=${sanitize(relPath)}"
        result += "size=$size"
        result += "modifiedTime=$modifiedTime"
        return result.joinToString(prefix = "FileInfo{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: StringLongMessageAdapter = StringLongMessageAdapter(
            FieldEncoding.LENGTH_DELIMITED, FileInfo::class, Syntax.PROTO_3, null
        )
    }
}
