/*
 * Immutable Wire message that holds at most one of a secure desktop state or a cursor shape, and
 * both may be null. The constructor enforces that limit, equality and hashing cover both fields
 * plus unknown fields, toString lists only the non-null ones, and byte conversion goes through
 * CursorUpdateAdapter.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class SystemStateChange(
  @JvmField
  public val sdState: SecureDesktopState?,
  @JvmField
  public val cursorShape: CursorShape?,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SystemStateChange, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Acts like a oneof: passing both values throws IllegalArgumentException from require, while
   * passing neither is allowed.
   */
  init {
    val nonNullCount = listOf(sdState, cursorShape).count { it != null }
    require(nonNullCount <= 1) { "At most one of sdState, cursorShape may be non-null" }
  }
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SystemStateChange) return false
    if (unknownFields != other.unknownFields) return false
    if (sdState != other.sdState) return false
    if (cursorShape != other.cursorShape) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0 to the chain, so an absent field still shifts the result by the 37
      // multiplier.
      result = result * 37 + (sdState?.hashCode() ?: 0)
      result = result * 37 + (cursorShape?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (sdState != null) result += """sdState=$sdState"""
    if (cursorShape != null) result += """cursorShape=$cursorShape"""
    return result.joinToString(prefix = "SystemStateChange{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: CursorUpdateAdapter = CursorUpdateAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      SystemStateChange::class, 
      Syntax.PROTO_3, 
      null
    )
  }

}
