package app.protocol

import okio.ByteString
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

class ClipboardFormat(
  id: Int,
  name: String,
  unknownFields: ByteString,
) : Message<ClipboardFormat, Nothing>(ADAPTER, unknownFields) {
  // There is no builder type. Calling newBuilder always throws.
  override fun newBuilder(): Nothing = throw AssertionError()

  val id: Int

  val name: String

  init {
    this.id = id
    this.name = name
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClipboardFormat) return false
    // b() is compared before the fields, so two instances with equal id and name but different unknownFields
    // are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    return true
  }

  /**
   * The hash is cached in hashCode, with 0 meaning not yet computed. A hash that comes out as 0 is
   * simply recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    result += "name=${com.squareup.wire.internal.sanitize(name)}"
    return result.joinToString(separator = ", ", prefix = "ClipboardFormat{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClipboardFormat> = IntStringMessageAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = ClipboardFormat::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
