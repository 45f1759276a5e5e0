/*
 * Proto3 adapter that turns ClipboardFileCancelResponse into wire bytes and back, with the task id
 * as uint32 field 1 and the error enum as field 2. Decoding and both encoders share one rule: a
 * field at its default is never written, so decoding an absent field yields that default.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ColorInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<ClipboardFileCancelResponse>(fieldEncoding, type, typeUrl, syntax, null) {
    // No field of ClipboardFileCancelResponse is redacted.
    override fun redact(value: ClipboardFileCancelResponse): ClipboardFileCancelResponse = value

  override fun decode(reader: ProtoReader): ClipboardFileCancelResponse {
    var taskId: Int = 0
    var err: ClipboardError = ClipboardError.CB_UNSPECIFIED
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> taskId = ProtoAdapter.UINT32.decode(reader)
      // An enum number this build does not know leaves err at CB_UNSPECIFIED but is kept as an
      // unknown varint, so re-encoding still sends it.
      2 -> try { err = ClipboardError.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
      }
      else -> reader.readUnknownField(tag)
    } }
    return ClipboardFileCancelResponse(
      taskId = taskId,
      err = err,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: ClipboardFileCancelResponse) {
    if (value.taskId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.taskId)
    if (value.err != ClipboardError.CB_UNSPECIFIED) ClipboardError.ADAPTER.encodeWithTag(writer, 2,
        value.err)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The reverse writer fills its buffer from the end, so fields go in descending order to come out
   * as tag 1, tag 2, then unknown fields, matching the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFileCancelResponse) {
    writer.writeBytes(value.unknownFields)
    if (value.err != ClipboardError.CB_UNSPECIFIED)
        ClipboardError.ADAPTER.encodeWithTag(writer, 2, value.err)
    if (value.taskId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.taskId)
  }

  /**
   * Must skip the same defaults as encode; for example taskId 5 costs 2 bytes, one tag byte and
   * one varint byte.
   */
  override fun encodedSize(`value`: ClipboardFileCancelResponse): Int {
    var size = value.unknownFields.size
    if (value.taskId != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.taskId)
    if (value.err != ClipboardError.CB_UNSPECIFIED) size +=
        ClipboardError.ADAPTER.encodedSizeWithTag(2, value.err)
    return size
  }
}
