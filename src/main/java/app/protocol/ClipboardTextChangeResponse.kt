/*
 * Wraps a single ClipboardError as a proto3 message, with the EnumMessageAdapter in ADAPTER handed
 * to the Message base for encoding and decoding. equals, hashCode and toString all work over err
 * together with the unknown fields, and no builder is offered, so values come only from the
 * constructor.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.collections.joinToString

class ClipboardTextChangeResponse(err: ClipboardError, unknownFields: ByteString) :
    Message<ClipboardTextChangeResponse, Nothing>(
        ADAPTER,
        unknownFields
    ) {
    val err: ClipboardError

    init {
        this.err = err
    }

    /**
     * Message is typed with Nothing as its builder, so there is no builder to hand out and this
     * call throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ClipboardTextChangeResponse) {
            return false
        }
        return unknownFields == other.unknownFields && this.err == other.err
    }

    override fun hashCode(): Int {
        var result: Int
        // Computed once and kept in the base class's cached slot: with unknown fields hashing to
        // h, the result is h * 37 + err.hashCode().
        if ((super.hashCode.also { result = it }) == 0) {
            result =
                unknownFields.hashCode() * 37 + this.err.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: MutableList<String?> = ArrayList()
        // err is printed even when it holds its default.
        builder.add("err=" + this.err)
        return builder.joinToString(", ", "ClipboardTextChangeResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardTextChangeResponse> =
            EnumMessageAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ClipboardTextChangeResponse::class,
                Syntax.PROTO_3
            )
    }
}
