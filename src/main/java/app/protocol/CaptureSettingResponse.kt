/*
 * Holds a decoded proto3 message made of a list of ErrorResponse entries and any unrecognized
 * bytes. The CaptureSettingResponseAdapter stored in ADAPTER is handed to the Message base and
 * does all reading and writing of the wire form. Values come only from the constructor, because
 * newBuilder has no builder to return.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import kotlin.collections.joinToString

class CaptureSettingResponse(errors: List<ErrorResponse>, unknownFields: ByteString) :
    Message<CaptureSettingResponse, Nothing>(
        ADAPTER,
        unknownFields
    ) {
    /**
     * Kept as Wire's read-only list, so the value that equals and hashCode see cannot change after
     * construction.
     */
    val errors: List<ErrorResponse> = immutableCopyOf("errors", errors)

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CaptureSettingResponse) {
            return false
        }
        return unknownFields == other.unknownFields && errors == other.errors
    }

    override fun hashCode(): Int {
        var result: Int
        // The base class caches the hash in super.hashCode, where 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        if ((super.hashCode.also { result = it }) == 0) {
            result =
                unknownFields.hashCode() * 37 + errors.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: MutableList<String?> = ArrayList()
        // An empty list is left out, so a message with no errors prints as
        // CaptureSettingResponse{}.
        if (!errors.isEmpty()) builder.add("errors=$errors")
        return builder.joinToString(", ", "CaptureSettingResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CaptureSettingResponse> = CaptureSettingResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            CaptureSettingResponse::class,
            Syntax.PROTO_3
        )
    }
}
