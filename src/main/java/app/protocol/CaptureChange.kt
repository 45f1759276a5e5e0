/*
 * Immutable Wire message holding a capture type, an integer value and a text description, plus any
 * unrecognized bytes. Equality, hashing and the string form are written by hand over those three
 * fields and the unknown bytes. Serialization goes through the ADAPTER in the companion.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.internal.sanitize
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

class CaptureChange(
    val captureType: ClientTypeConstants,
    val typeValue: Int,
    val desc: String,
    unknownFields: ByteString,
) : Message<CaptureChange, Nothing>(ADAPTER, unknownFields) {
    /**
     * No builder exists, so calling this always throws; copies must be made through the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CaptureChange) return false
    if (unknownFields != other.unknownFields) return false
    return captureType == other.captureType &&
        typeValue == other.typeValue &&
        desc == other.desc
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and zero means not yet computed. A hash that
    // happens to come out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + captureType.hashCode()
      result = result * 37 + typeValue
      result = result * 37 + desc.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "captureType=$captureType"
    result += "typeValue=$typeValue"
    // desc is passed through Wire's sanitize so its characters are not confused with the braces
    // and commas of the listing.
    result += "desc=${sanitize(desc)}"
    return result.joinToString(prefix = "CaptureChange{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CaptureChange> = ClientInfoAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      messageClass = CaptureChange::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
