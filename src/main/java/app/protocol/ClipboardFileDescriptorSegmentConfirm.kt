/*
 * Immutable Wire message that pairs a task id and a segment id with a ClipboardError value, and
 * keeps unrecognized bytes in unknownFields. Hand-written equals, hashCode and toString cover all
 * three fields plus those bytes. Encoding and decoding go through the companion ADAPTER.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

class ClipboardFileDescriptorSegmentConfirm(
    val taskId: Int,
    val segmentId: Int,
    val err: ClipboardError,
    unknownFields: ByteString,
) : Message<ClipboardFileDescriptorSegmentConfirm, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not supported, so this always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClipboardFileDescriptorSegmentConfirm) return false
    // Unknown bytes are compared first. Two confirms with equal fields but different unrecognized
    // data are not equal.
    if (unknownFields != other.unknownFields) return false
    return taskId == other.taskId &&
        segmentId == other.segmentId &&
        err == other.err
  }

  override fun hashCode(): Int {
    // This reuses the hash cached by Message. Each field is folded in with a factor of 37 in
    // constructor order, so reordering these lines changes the value.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + taskId
      result = result * 37 + segmentId
      result = result * 37 + err.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "taskId=$taskId"
    result += "segmentId=$segmentId"
    result += "err=$err"
    return result.joinToString(prefix = "ClipboardFileDescriptorSegmentConfirm{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClipboardFileDescriptorSegmentConfirm> = SimpleMessageAdapter(
      encoding = FieldEncoding.LENGTH_DELIMITED,
      type = ClipboardFileDescriptorSegmentConfirm::class,
      syntax = Syntax.PROTO_3,
      defaultValue = null
    )
  }
}
