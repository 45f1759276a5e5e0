/*
 * Holds an error reply made of a numeric code, a message string, a detail string and any
 * unknown-field bytes from decoding. The object is immutable and builds no builder. Equality
 * compares the unknown bytes first and then each field. The hash is computed once and cached on
 * the Message base, with 0 meaning not yet computed. ADAPTER, a WindowInfoAdapter, reads and
 * writes it.
 */
package app.protocol

import com.squareup.wire.Syntax
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import okio.ByteString
import com.squareup.wire.Message
import app.dispatch2.HashUtil

class ErrorResponse(
    val errorCode: Int,
    val errorMessage: String,
    val errorDetail: String,
    unknownFields: ByteString
) : Message<ErrorResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * There is no builder for this message, so this always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is ErrorResponse) {
            return false
        }

        if (unknownFields != other.unknownFields) {
            return false
        }

        if (errorCode != other.errorCode) {
            return false
        }

        if (errorMessage != other.errorMessage) {
            return false
        }

        if (errorDetail != other.errorDetail) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val hashCode = super.hashCode
        if (hashCode != 0) return hashCode
        var newHashCode = unknownFields.hashCode()
        newHashCode = HashUtil.mixInt(errorCode, newHashCode * 37, 37)
        // errorMessage is folded in through HashUtil.mixString, while errorDetail is simply added
        // at the end.
        newHashCode = HashUtil.mixString(newHashCode, 37, errorMessage)
        newHashCode = errorDetail.hashCode() + newHashCode
        super.hashCode = newHashCode
        return newHashCode
    }

    override fun toString(): String {
        val fields = ArrayList<String>()

        var item = "errorCode="
        item += errorCode
        fields.add(item)

        item = "errorMessage="
        // Both string fields pass through Wire's internal sanitize before joining, whereas
        // errorCode is appended as is.
        item += com.squareup.wire.internal.sanitize(errorMessage)
        fields.add(item)

        item = "errorDetail="
        item += com.squareup.wire.internal.sanitize(errorDetail)
        fields.add(item)

        // The prefix is "Error{" rather than the class name, so log output shows that label.
        return fields.joinToString(
            prefix = "Error{",
            separator = ", ",
            postfix = "}",
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ErrorResponse> = WindowInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ErrorResponse::class,
            Syntax.PROTO_3,
            null as Any?
        )
    }
}
