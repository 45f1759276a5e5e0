/*
 * Immutable Wire message describing one decoder capability: frame rate, codec type, width, height
 * and chroma format. Equality, hashing and toString cover all five fields plus unknown fields kept
 * from decoding, and DecoderCapAdapter in the companion does the byte conversion. There is no
 * builder, so a changed copy has to be built through the constructor.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class DecoderCap(
  @JvmField
  public val fps: Int,
  @JvmField
  public val codecType: CodecTypeConstants,
  @JvmField
  public val resolutionWidth: Int,
  @JvmField
  public val resolutionHeight: Int,
  @JvmField
  public val chromaFormat: ChromaFormat,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DecoderCap, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DecoderCap) return false
    if (unknownFields != other.unknownFields) return false
    if (fps != other.fps) return false
    if (codecType != other.codecType) return false
    if (resolutionWidth != other.resolutionWidth) return false
    if (resolutionHeight != other.resolutionHeight) return false
    if (chromaFormat != other.chromaFormat) return false
    return true
  }

  /**
   * Computed once and cached in the inherited hashCode field; the Int fields enter the
   * 37-multiplier chain as they are, enums by their own hashCode, and a result of 0 is recomputed
   * on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + fps
      result = result * 37 + codecType.hashCode()
      result = result * 37 + resolutionWidth
      result = result * 37 + resolutionHeight
      result = result * 37 + chromaFormat.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """fps=$fps"""
    result += """codecType=$codecType"""
    result += """resolutionWidth=$resolutionWidth"""
    result += """resolutionHeight=$resolutionHeight"""
    result += """chromaFormat=$chromaFormat"""
    return result.joinToString(prefix = "DecoderCap{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: DecoderCapAdapter = DecoderCapAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      DecoderCap::class, 
      Syntax.PROTO_3, 
      null
    )
  }

}
