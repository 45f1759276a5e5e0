/*
 * Proto3 adapter converting DecoderCap to and from wire bytes, with fields 1 to 5 being fps, codec
 * type, width, height and chroma format. decode reads tags in any order, while encode and the
 * reverse encode write them; encodedSize must predict exactly what encode writes, so all three
 * apply the same skip-if-default tests. Unknown fields read during decode are carried on the
 * message and written back after the known fields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class DecoderCapAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<DecoderCap>(fieldEncoding, type, typeUrl, syntax, null) {
    // No field of DecoderCap is redacted.
    override fun redact(value: DecoderCap): DecoderCap = value

  /**
   * Every local starts at its proto3 default, so an absent tag decodes to 0 or the UNKNOWN
   * constant; if a tag repeats, the last value read wins.
   */
  override fun decode(reader: ProtoReader): DecoderCap {
    var fps: Int = 0
    var codecType: CodecTypeConstants = CodecTypeConstants.CodecType_UNKNOWN
    var resolutionWidth: Int = 0
    var resolutionHeight: Int = 0
    var chromaFormat: ChromaFormat = ChromaFormat.ChromaFormat_UNKNOWN
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> fps = ProtoAdapter.INT32.decode(reader)
      // An unrecognized codec number leaves codecType at CodecType_UNKNOWN and is stored as an
      // unknown varint on tag 2, so it survives a decode and re-encode round trip; tag 5 handles
      // chroma format the same way.
      2 -> try { codecType = CodecTypeConstants.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
      }
      3 -> resolutionWidth = ProtoAdapter.INT32.decode(reader)
      4 -> resolutionHeight = ProtoAdapter.INT32.decode(reader)
      5 -> try { chromaFormat = ChromaFormat.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
      }
      else -> reader.readUnknownField(tag)
    } }
    return DecoderCap(
      fps = fps,
      codecType = codecType,
      resolutionWidth = resolutionWidth,
      resolutionHeight = resolutionHeight,
      chromaFormat = chromaFormat,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: DecoderCap) {
    if (value.fps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.fps)
    if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN) CodecTypeConstants.ADAPTER.encodeWithTag(writer, 2,
        value.codecType)
    if (value.resolutionWidth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
        value.resolutionWidth)
    if (value.resolutionHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
        value.resolutionHeight)
    if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN) ChromaFormat.ADAPTER.encodeWithTag(writer,
        5, value.chromaFormat)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Writes back to front: unknown fields first, then tags 5 down to 1, so the finished bytes read
   * in the same order as the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: DecoderCap) {
    writer.writeBytes(value.unknownFields)
    if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN)
        ChromaFormat.ADAPTER.encodeWithTag(writer, 5, value.chromaFormat)
    if (value.resolutionHeight != 0)
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.resolutionHeight)
    if (value.resolutionWidth != 0)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.resolutionWidth)
    if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN)
        CodecTypeConstants.ADAPTER.encodeWithTag(writer, 2, value.codecType)
    if (value.fps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.fps)
  }

  /**
   * For example fps 30 adds 2 bytes, one tag byte and one varint byte, while a negative width such
   * as -1 adds 11, since INT32 sign-extends negatives to a 10-byte varint.
   */
  override fun encodedSize(`value`: DecoderCap): Int {
    var size = value.unknownFields.size
    if (value.fps != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.fps)
    if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN) size +=
        CodecTypeConstants.ADAPTER.encodedSizeWithTag(2, value.codecType)
    if (value.resolutionWidth != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
        value.resolutionWidth)
    if (value.resolutionHeight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
        value.resolutionHeight)
    if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN) size +=
        ChromaFormat.ADAPTER.encodedSizeWithTag(5, value.chromaFormat)
    return size
  }
}
