/*
 * Holds a decoded message with a task id, a segment count and a ClipboardError, plus any
 * unknown-field bytes carried along from decoding. The object is immutable: newBuilder throws, so
 * a changed copy must be built through the constructor. equals and hashCode both cover the unknown
 * bytes and all three fields. The hash is cached on the Message base. Reading and writing go
 * through the shared ADAPTER instance.
 */
package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.Message as Message2

class ClipboardFileDescriptorListResponse(
    val taskId: Int,
    val segmentCount: Int,
    val err: ClipboardError,
    unknownFields: ByteString
) :
    Message2<ClipboardFileDescriptorListResponse, Nothing>(
        ADAPTER,
        unknownFields
    ) {
    /**
     * This message offers no builder, so calling this always fails with AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardFileDescriptorListResponse) {
            return false
        }

        // Two responses whose fields match are still unequal if they carried different
        // unknown-field bytes.
        if (unknownFields != other.unknownFields) {
            return false
        }

        if (taskId != other.taskId) {
            return false
        }

        if (segmentCount != other.segmentCount) {
            return false
        }

        if (err != other.err) {
            return false
        }

        return true
    }

    /**
     * A cached value of 0 means the hash has not been computed yet. If the mix itself comes out as
     * 0, it is recomputed on every call.
     */
    override fun hashCode(): Int {
        val hashCode = super.hashCode
        if (hashCode != 0) return hashCode
        var newHashCode = unknownFields.hashCode()
        newHashCode = HashUtil.mixInt(taskId, newHashCode * 37, 37)
        newHashCode = HashUtil.mixInt(segmentCount, newHashCode, 37)
        // err is added last without a further multiplication by 37.
        newHashCode = err.hashCode() + newHashCode
        super.hashCode = newHashCode
        return newHashCode
    }

    override fun toString(): String {
        val result = ArrayList<String>()

        var item = "taskId="
        item += taskId
        var item2 = "segmentCount="
        item2 += segmentCount
        var item3 = "err="
        item3 += err
        result.add(item)
        result.add(item2)
        result.add(item3)

        return result.joinToString(
            prefix = "ClipboardFileDescriptorListResponse{",
            separator = ", ",
            postfix = "}",
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardFileDescriptorListResponse> =
            UploadInfoAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ClipboardFileDescriptorListResponse::class,
                Syntax.PROTO_3,
                null as Any?
            )
    }
}
