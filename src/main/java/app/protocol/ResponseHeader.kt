package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * The header of an RpcResponse (tag 1): the id of the request it answers, laid out as
 * RequestHeader (an INT64 on tag 1), so the remote PC can echo the request header back.
 */
class ResponseHeader(
    @JvmField val requestId: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResponseHeader, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ResponseHeader) return false
        return unknownFields == other.unknownFields && requestId == other.requestId
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + requestId.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ResponseHeader{requestId=$requestId}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ResponseHeader> = ResponseHeaderAdapter(
            FieldEncoding.LENGTH_DELIMITED, ResponseHeader::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ResponseHeader; a request id of 0 is left off the wire. */
class ResponseHeaderAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ResponseHeader>(fieldEncoding, type, null, syntax, identity as ResponseHeader?) {
    // No field of ResponseHeader is redacted.
    override fun redact(value: ResponseHeader): ResponseHeader = value

    override fun encodedSize(value: ResponseHeader): Int {
        var size = value.unknownFields.size
        if (value.requestId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.requestId)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ResponseHeader) {
        if (value.requestId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.requestId)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ResponseHeader) {
        writer.writeBytes(value.unknownFields)
        if (value.requestId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.requestId)
    }

    override fun decode(reader: ProtoReader): ResponseHeader {
        var requestId = 0L
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> requestId = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return ResponseHeader(requestId, unknownFields)
    }
}
