package app.protocol

import com.squareup.wire.Syntax
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import okio.ByteString
import com.squareup.wire.Message
import app.dispatch2.HashUtil

/**
 * Holds one block of a transfer: an optional TaskId, a block number, the raw payload bytes and any
 * unknown-field bytes from decoding. It is immutable and has no builder. Equality compares the
 * unknown bytes and then each field. The hash is cached on the Message base after the first
 * computation. ADAPTER, a ResponseInfoAdapter, handles the wire format.
 */
class FileTransferBlock(
    val id: TaskId?,
    val blockId: Int,
    val data_: ByteString,
    unknownFields: ByteString
) : Message<FileTransferBlock, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is FileTransferBlock) {
            return false
        }

        if (unknownFields != other.unknownFields) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (blockId != other.blockId) {
            return false
        }

        if (data_ != other.data_) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val hashCode = super.hashCode
        if (hashCode != 0) return hashCode
        var newHashCode = unknownFields.hashCode()
        // A null id adds 0, so a block without an id still hashes deterministically. The sum is
        // multiplied by 37 before blockId is mixed in.
        newHashCode = ((id?.hashCode() ?: 0) + newHashCode * 37) * 37
        newHashCode = HashUtil.mixInt(blockId, newHashCode, 37)
        newHashCode = data_.hashCode() + newHashCode
        super.hashCode = newHashCode
        return newHashCode
    }

    override fun toString(): String {
        val fields = arrayListOf<String>()

        fields.apply {
            // The id entry is left out of the text entirely when it is null. blockId and data_ are
            // always listed.
            if (id != null) {
                var item = "id="
                item += id
                add(item)
            }

            var item = "blockId="
            item += blockId
            add(item)

            item = "data_="
            item += data_
            add(item)
        }

        return fields.joinToString(
            prefix = "FileTransferBlock{",
            separator = ", ",
            postfix = "}",
        )
    }

    companion object {
        /**
         * Created with length-delimited encoding, proto3 syntax and a null identity, and exposed
         * to Java as a static field.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferBlock> = ResponseInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            FileTransferBlock::class,
            Syntax.PROTO_3,
            null as Any?
        )
    }
}
