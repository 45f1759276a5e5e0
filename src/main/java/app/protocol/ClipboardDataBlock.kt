/*
 * Holds a proto3 message of three fields, a string key, an integer id and a byte payload, plus any
 * unknown field bytes kept from decoding. Equality and hashing cover all four values, the hash is
 * computed once and cached in the base Message, and toString prints every field. Encoding and
 * decoding go through the ADAPTER companion rather than through a builder.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ClipboardDataBlock(
        val blockKey: String,
        val blockId: Int,
        val data_: ByteString,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardDataBlock, Nothing>(ADAPTER, unknownFields) {
    /**
     * No builder exists for this message, so a changed copy has to be built through the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardDataBlock) return false
        if (unknownFields != other.unknownFields) return false
        if (blockKey != other.blockKey) return false
        if (blockId != other.blockId) return false
        if (data_ != other.data_) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the cache as empty, so a hash that happens to compute to 0 is rebuilt on each
        // call, with the same result each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + blockKey.hashCode()
            result = result * 37 + blockId.hashCode()
            result = result * 37 + data_.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """blockKey=${sanitize(blockKey)}"""
        result += """blockId=$blockId"""
        result += """data_=$data_"""
        return result.joinToString(prefix = "ClipboardDataBlock{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardDataBlock> = ClipboardDataBlockAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClipboardDataBlock::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
