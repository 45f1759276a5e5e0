package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * One directory listing of the file channel: its entries (field 1, repeated), in the order the
 * remote side sent them. It arrives zlib-compressed (DirectoryListingHandler).
 */
class DirectoryData(
    entries: List<FileEntry>,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DirectoryData, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    @JvmField
    val entries: List<FileEntry> = com.squareup.wire.internal.immutableCopyOf("entries", entries)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DirectoryData) return false
        return unknownFields == other.unknownFields && entries == other.entries
    }

    override fun hashCode(): Int {
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + entries.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String =
        if (entries.isEmpty()) "DirectoryData{}" else "DirectoryData{entries=$entries}"

    companion object {
        @JvmField
        val ADAPTER: DirectoryDataAdapter =
            DirectoryDataAdapter(FieldEncoding.LENGTH_DELIMITED, DirectoryData::class, Syntax.PROTO_3, null)
    }
}
