package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The clipboard channel's reply to a format list request. It declares no fields: anything the
 * remote side sends is kept as unknown fields (see [ClipboardFormatListResponseAdapter]).
 */
class ClipboardFormatListResponse(
    adapter: ProtoAdapter<ClipboardFormatListResponse>,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardFormatListResponse, Nothing>(adapter, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean =
        other === this || (other is ClipboardFormatListResponse && unknownFields == other.unknownFields)

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ClipboardFormatListResponse{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardFormatListResponse> =
            ClipboardFormatListResponseAdapter(FieldEncoding.LENGTH_DELIMITED, ClipboardFormatListResponse::class, Syntax.PROTO_3, null)
    }
}
