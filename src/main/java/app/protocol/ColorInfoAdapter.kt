package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.wire.FieldEncoding
import app.wire.ProtoAdapter
import app.wire.ReverseProtoWriter
import app.wire.Syntax
import app.wire.UnknownEnumException
import kotlin.reflect.KClass

class ColorInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<ClipboardFileCancelResponse>(fieldEncoding, type, syntax, typeUrl) {
  /**
   * When missing, err defaults to CB_UNSPECIFIED and taskId to 0. A repeated tag keeps its last
   * value.
   */
  override fun decode(reader: ScreenBridge): ClipboardFileCancelResponse {
    var taskId: Int = 0
    var err: ClipboardError = ClipboardError.CB_UNSPECIFIED
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> taskId = ProtoAdapter.i_2.decode(reader)
      // An err number not known here leaves err at CB_UNSPECIFIED. It is kept as a VARINT unknown
      // field, so re-encoding passes it on.
      2 -> try { err = ClipboardError.ADAPTER.decode(reader) } catch (e: UnknownEnumException) {
        reader.writeUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
      }
      else -> reader.skipBytes(tag)
    } }
    return ClipboardFileCancelResponse(
      taskId = taskId,
      err = err,
      unknownFields = unknownFields
    )
  }

  /**
   * CB_UNSPECIFIED and taskId 0 are not written; decoding restores them as defaults.
   */
  override fun encode(writer: TaggedHolder, `value`: ClipboardFileCancelResponse) {
    if (value.taskId != 0) ProtoAdapter.i_2.encodeWithTag(writer, 1, value.taskId)
    if (value.err != ClipboardError.CB_UNSPECIFIED) ClipboardError.ADAPTER.encodeWithTag(writer, 2,
        value.err)
    writer.writeValue(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFileCancelResponse) {
    writer.writeBytes(value.unknownFields)
    if (value.err != ClipboardError.CB_UNSPECIFIED)
        ClipboardError.ADAPTER.encodeWithTag(writer, 2, value.err)
    if (value.taskId != 0) ProtoAdapter.i_2.encodeWithTag(writer, 1, value.taskId)
  }

  /**
   * Must use the same skip conditions as both encode methods so the size matches the written
   * bytes.
   */
  override fun encodedSize(`value`: ClipboardFileCancelResponse): Int {
    var size = value.unknownFields.size
    if (value.taskId != 0) size += ProtoAdapter.i_2.encodedSizeWithTag(1, value.taskId)
    if (value.err != ClipboardError.CB_UNSPECIFIED) size +=
        ClipboardError.ADAPTER.encodedSizeWithTag(2, value.err)
    return size
  }
}
