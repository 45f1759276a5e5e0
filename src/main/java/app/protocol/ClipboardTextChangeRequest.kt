/*
 * Holds a clipboard text change request as an immutable proto3 message: an Int formatId, a String
 * data_ and unrecognized fields as raw bytes. The StatusMessageAdapter in ADAPTER serializes it.
 * equals and hashCode cover unknownFields and both fields in the same order.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ClipboardTextChangeRequest (
    val formatId: Int,
    val data_: String,
    unknownFields: ByteString
) : Message<ClipboardTextChangeRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardTextChangeRequest> = StatusMessageAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClipboardTextChangeRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ClipboardTextChangeRequest) {
            return false
        }
        // b() returns the unknown fields
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (formatId != other.formatId) {
            return false
        }
        if (data_ != other.data_) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode caches the computed hash code
        var result = hashCode
        // With unknown-field hash h and formatId 7, the value is (h*37 + 7)*37 + data_.hashCode().
        // It is stored so later calls skip this work, unless the result is 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + formatId.hashCode()
            result = result * 37 + data_.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            add("formatId=${formatId}")
            // Only data_ goes through sanitize, which escapes the text so its characters can't be
            // mixed up with the separators; formatId prints as is.
            add("data_=${sanitize(data_)}")
        }
        return result.joinToString(", ", prefix = "ClipboardTextChangeRequest{", postfix = "}")
    }
}
