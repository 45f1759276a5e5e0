/*
 * Wraps a single repeated screenId field as a proto3 message, along with any unknown field bytes.
 * The constructor copies the list into an unmodifiable one before equals, the cached hash or
 * toString read it. The ADAPTER companion encodes the message.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class RemoveVirtualDisplayRequest(
        screenId: List<Any>,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveVirtualDisplayRequest, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val screenId: List<Any> = immutableCopyOf("screenId", screenId)

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemoveVirtualDisplayRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (screenId != other.screenId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + screenId.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // With no ids the output is just RemoveVirtualDisplayRequest{}, because the only field is
        // skipped when it is empty.
        if (screenId.isNotEmpty()) result += """screenId=$screenId"""
        return result.joinToString(prefix = "RemoveVirtualDisplayRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RemoveVirtualDisplayRequest> = RemoveVirtualDisplayRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            RemoveVirtualDisplayRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
