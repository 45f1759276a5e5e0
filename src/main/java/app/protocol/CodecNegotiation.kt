/*
 * Carries the list of EncoderCap entries the remote side offers. ItemListResponseAdapter, held in
 * ADAPTER, does the wire work, and this class only stores, compares, hashes and prints the list.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * The encoders the remote PC offers, one EncoderCap per tag-1 record (ItemListResponseAdapter).
 */
class CodecNegotiation(
    encoderCapList: List<EncoderCap> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CodecNegotiation, Nothing>(ADAPTER, unknownFields) {
    /**
     * immutableCopyOf stores a read-only list and rejects null elements, reporting them under the
     * name encoderCapList.
     */
    @JvmField
    val encoderCapList: List<EncoderCap> = immutableCopyOf("encoderCapList", encoderCapList)

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CodecNegotiation) return false
        return unknownFields == other.unknownFields && encoderCapList == other.encoderCapList
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // List hashing follows element order, so the same caps in a different order give a
            // different hash.
            result = unknownFields.hashCode() * 37 + encoderCapList.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * An empty list prints CodecNegotiation{} instead of encoderCapList=[].
     */
    override fun toString(): String =
        if (encoderCapList.isEmpty()) "CodecNegotiation{}" else "CodecNegotiation{encoderCapList=$encoderCapList}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CodecNegotiation> = ItemListResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED, CodecNegotiation::class, Syntax.PROTO_3
        )
    }
}
