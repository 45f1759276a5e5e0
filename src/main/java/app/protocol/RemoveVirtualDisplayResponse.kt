package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The remote PC's answer to RemoveVirtualDisplayRequest (RpcResponse tag 9): an error code, 0 on
 * success, like CreateVirtualDisplayResponse. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class RemoveVirtualDisplayResponse(
    @JvmField val errorCode: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveVirtualDisplayResponse, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemoveVirtualDisplayResponse) return false
        if (unknownFields != other.unknownFields) return false
        return errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + errorCode.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "RemoveVirtualDisplayResponse{errorCode=$errorCode}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RemoveVirtualDisplayResponse> = RemoveVirtualDisplayResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED, RemoveVirtualDisplayResponse::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for RemoveVirtualDisplayResponse; fields at their proto3 default are left off the wire. */
class RemoveVirtualDisplayResponseAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<RemoveVirtualDisplayResponse>(fieldEncoding, type, null, syntax, identity as RemoveVirtualDisplayResponse?) {
    // No field of RemoveVirtualDisplayResponse is redacted.
    override fun redact(value: RemoveVirtualDisplayResponse): RemoveVirtualDisplayResponse = value

    override fun encodedSize(value: RemoveVirtualDisplayResponse): Int {
        var size = value.unknownFields.size
        if (value.errorCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.errorCode)
        return size
    }

    override fun encode(writer: ProtoWriter, value: RemoveVirtualDisplayResponse) {
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: RemoveVirtualDisplayResponse) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
    }

    override fun decode(reader: ProtoReader): RemoveVirtualDisplayResponse {
        var errorCode: Int = 0
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> errorCode = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return RemoveVirtualDisplayResponse(errorCode, unknownFields)
    }
}
