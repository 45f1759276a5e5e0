/*
 * Holds a single enable flag as an immutable message value. The flag is linked through ADAPTER to
 * VirtualMouseSwitchRequestAdapter, which converts it to and from bytes. equals and hashCode both
 * include unknownFields, so two values with the same flag but different unknown bytes are unequal.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

class VirtualMouseSwitchRequest(
  enable: Boolean,
  unknownFields: ByteString,
) : Message<VirtualMouseSwitchRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Every call throws AssertionError because the Nothing type argument gives this message no
   * builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  val enable: Boolean = enable

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VirtualMouseSwitchRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (enable != other.enable) return false
    return true
  }

  /**
   * Example: with unknownFields.hashCode() = h, the result is h*37 + 1231 when enable is true and h*37 +
   * 1237 when false. A result of 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + enable.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the flag is printed, for example VirtualMouseSwitchRequest{enable=true}, and
    // unknownFields never appear.
    result += "enable=$enable"
    return result.joinToString(separator = ", ", prefix = "VirtualMouseSwitchRequest{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VirtualMouseSwitchRequest> = VirtualMouseSwitchRequestAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = VirtualMouseSwitchRequest::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
