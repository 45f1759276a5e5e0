/*
 * Holds one proto3 boolean, cursorCapture, together with any unknown field bytes, and uses
 * CursorSettingAdapter as its ADAPTER for reading and writing.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

/**
 * unknownFields has no default here, so every caller must supply the bytes, ByteString.EMPTY when
 * there are none.
 */
class CursorSetting(
  cursorCapture: Boolean,
  unknownFields: ByteString,
) : Message<CursorSetting, Nothing>(ADAPTER, unknownFields) {
    /**
     * There is no builder; calling newBuilder always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

  @JvmField
  val cursorCapture: Boolean = cursorCapture


  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CursorSetting) return false
    if (unknownFields != other.unknownFields) return false
    return cursorCapture == other.cursorCapture
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a value whose hash
   * really is 0 is recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + cursorCapture.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """cursorCapture=$cursorCapture"""
    return result.joinToString(prefix = "CursorSettingReqeust{", separator = ", ", postfix =
        "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: CursorSettingAdapter = CursorSettingAdapter(FieldEncoding.LENGTH_DELIMITED, CursorSetting::class, Syntax.PROTO_3, null)
  }
}
