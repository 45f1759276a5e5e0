/*
 * Holds one segment of a ClipboardFileDescriptor list, tagged by taskId and segmentId, as an
 * immutable Wire message. Its encoding goes through the shared ADAPTER. Equality, hashing and the
 * text form all read the same three fields plus unknownFields. The hash is cached in the base
 * class after it is first computed.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ClipboardFileDescriptorSegment(
    val taskId: Int,
    val segmentId: Int,
    fileDescs: List<ClipboardFileDescriptor>,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardFileDescriptorSegment, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws IllegalStateException, so new values are made through the constructor.
     */
    override fun newBuilder(): Nothing {
        error("Builder not implemented.")
    }

    /**
     * Stored as an unmodifiable copy, so later changes to the caller's list do not show up in this
     * message.
     */
    val fileDescs: List<ClipboardFileDescriptor> = immutableCopyOf("fileDescs", fileDescs)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardFileDescriptorSegment) return false
        if (unknownFields != other.unknownFields) return false
        if (taskId != other.taskId) return false
        if (segmentId != other.segmentId) return false
        if (fileDescs != other.fileDescs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the hash is not yet computed, so a hash that really comes out as zero is
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + taskId.hashCode()
            result = result * 37 + segmentId.hashCode()
            result = result * 37 + fileDescs.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """taskId=$taskId"""
        result += """segmentId=$segmentId"""
        // An empty list is left out. For example, taskId=1 and segmentId=2 with no descriptors
        // print as ClipboardFileDescriptorSegment{taskId=1, segmentId=2}.
        if (fileDescs.isNotEmpty()) result += """fileDescs=$fileDescs"""
        return result.joinToString(prefix = "ClipboardFileDescriptorSegment{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardFileDescriptorSegment> = PairListAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClipboardFileDescriptorSegment::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
