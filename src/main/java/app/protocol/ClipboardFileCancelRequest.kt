/*
 * Immutable Wire message carrying a single task id, compared and hashed by that id together with
 * any unknown fields kept from decoding. The companion ADAPTER is passed to the Message base
 * class, which routes encoding and decoding through ScreenIdAdapter. There is no builder, so
 * instances come only from the constructor.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class ClipboardFileCancelRequest(
  @JvmField
  public val taskId: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardFileCancelRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClipboardFileCancelRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (taskId != other.taskId) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field; 0 means not yet computed, so a value that
   * hashes to 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + taskId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """taskId=$taskId"""
    return result.joinToString(prefix = "ClipboardFileCancelRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ScreenIdAdapter = ScreenIdAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      ClipboardFileCancelRequest::class, 
      Syntax.PROTO_3, 
      null
    )
  }

}
