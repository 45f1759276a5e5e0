/*
 * Wraps one integer error code as a proto3 message, with SendVideoTrackResponseAdapter in ADAPTER
 * doing the wire work. The code and any unknown fields are fixed at construction, and newBuilder
 * throws because there is no builder type. Equality and hashing both take the code and the unknown
 * fields into account.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.collections.joinToString

class SendVideoTrackResponse(val errorCode: Int, unknownFields: ByteString) :
    Message<SendVideoTrackResponse, Nothing>(
        ADAPTER, unknownFields
    ) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SendVideoTrackResponse) {
            return false
        }
        return unknownFields == other.unknownFields && this.errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        var result: Int
        // The hash is computed once into the base class's slot. With unknown fields hashing to h
        // and errorCode 5, it is h * 37 + 5, since an Int's hash is its own value.
        if ((super.hashCode.also { result = it }) == 0) {
            result =
                unknownFields.hashCode() * 37 + this.errorCode.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: MutableList<String?> = ArrayList()
        // The code is printed even when it is 0.
        builder.add("errorCode=$errorCode")
        return builder.joinToString(", ", "SendVideoTrackResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendVideoTrackResponse> =
            SendVideoTrackResponseAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                SendVideoTrackResponse::class,
                Syntax.PROTO_3
            )
    }
}
