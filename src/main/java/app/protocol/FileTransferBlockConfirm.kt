/*
 * Carries the confirmation for one file transfer block as an immutable Wire message encoded by
 * ADAPTER. It holds an optional TaskId, the block number, a FileError and the block length.
 * equals, hashCode and toString all cover these four fields plus unknownFields, and hashCode
 * caches its result in the base class.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class FileTransferBlockConfirm(
    val id: TaskId?,
    val blockId: Int,
    val err: FileError,
    val blockLen: Int,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferBlockConfirm, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws IllegalStateException, so new instances are built with the constructor.
     */
    override fun newBuilder(): Nothing {
        error("Builder not implemented.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileTransferBlockConfirm) return false
        // Messages whose fields match but whose unknown bytes differ still compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (blockId != other.blockId) return false
        if (err != other.err) return false
        if (blockLen != other.blockLen) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null id contributes 0, so a null id and an id whose hash is 0 mix into the result
            // the same way.
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + blockId.hashCode()
            result = result * 37 + err.hashCode()
            result = result * 37 + blockLen.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // id is left out of the text when it is null, while the other three fields always appear.
        if (id != null) result += """id=$id"""
        result += """blockId=$blockId"""
        result += """err=$err"""
        result += """blockLen=$blockLen"""
        return result.joinToString(prefix = "FileTransferBlockConfirm{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferBlockConfirm> = TaggedEnumAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileTransferBlockConfirm::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
