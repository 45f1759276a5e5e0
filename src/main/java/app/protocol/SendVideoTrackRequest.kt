/*
 * Holds a list of video track indexes as an immutable proto3 message, with unrecognized fields
 * kept as raw bytes. The SendVideoTrackRequestAdapter in ADAPTER serializes it. The constructor
 * argument is not stored as given; the property holds a copy, and equals, hashCode and toString
 * all read that copy.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class SendVideoTrackRequest (
    videoTrackIndex: List<Int>,
    unknownFields: ByteString
) : Message<SendVideoTrackRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * immutableCopyOf copies the list, so later changes to the caller's list don't reach the
     * message, and the copy itself can't be modified.
     */
    val videoTrackIndex: List<Int> = immutableCopyOf("videoTrackIndex", videoTrackIndex)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendVideoTrackRequest> = SendVideoTrackRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SendVideoTrackRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SendVideoTrackRequest) {
            return false
        }
        // b() returns the unknown fields
        if (unknownFields != other.unknownFields) {
            return false
        }
        // List equality compares element by element in order, so [1, 2] and [2, 1] are different
        // requests.
        if (videoTrackIndex != other.videoTrackIndex) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode caches the computed hash code
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + videoTrackIndex.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // An empty list is left out, so a request with no indexes prints as
            // SendVideoTrackRequest{}.
            if (videoTrackIndex.isNotEmpty()) add("videoTrackIndex=$videoTrackIndex")
        }
        return result.joinToString(", ", prefix = "SendVideoTrackRequest{", postfix = "}")
    }
}
