package app.protocol

import Nc.f_2
import Nc.j
import Nc.m_2
import Nc.p_2
import app.ui2.a_2
import pe.k_2

class SendVideoTrackRequest (
    videoTrackIndex: List<Int>,
    unknownFields: k_2
) : j<SendVideoTrackRequest>(ADAPTER, unknownFields) {
    /**
     * The stored property is the result of a_2.s, not the raw constructor argument. equals,
     * hashCode and toString all read the property.
     */
    val videoTrackIndex: List<Int> = a_2.s("videoTrackIndex", videoTrackIndex)

    companion object {
        @JvmField
        val ADAPTER: m_2<SendVideoTrackRequest> = ItemListAdapter(
            f_2.LENGTH_DELIMITED,
            SendVideoTrackRequest::class,
            p_2.PROTO_3,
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
        if (b() != other.b()) {
            return false
        }
        if (videoTrackIndex != other.videoTrackIndex) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // i_2 caches the computed hash code
        var result = i_2
        if (result == 0) {
            result = b().hashCode()
            result = result * 37 + videoTrackIndex.hashCode()
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // An empty videoTrackIndex is left out and prints as SendVideoTrackRequest{}. A list
            // [0, 2] prints as SendVideoTrackRequest{videoTrackIndex=[0, 2]}.
            if (videoTrackIndex.isNotEmpty()) add("videoTrackIndex=$videoTrackIndex")
        }
        return result.joinToString(", ", prefix = "SendVideoTrackRequest{", postfix = "}")
    }
}
