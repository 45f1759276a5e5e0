package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.wire.FieldEncoding
import app.wire.ProtoAdapter
import app.wire.ReverseProtoWriter
import app.wire.Syntax
import kotlin.reflect.KClass

class ResolutionAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<TaskId>(fieldEncoding, type, syntax, typeUrl) {
  /**
   * Absent fields decode as 0, and other tags are skipped.
   */
  override fun decode(reader: ScreenBridge): TaskId {
    var taskId: Int = 0
    var fileIndex: Int = 0
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> taskId = ProtoAdapter.INT32.decode(reader)
      2 -> fileIndex = ProtoAdapter.INT32.decode(reader)
      else -> reader.skipBytes(tag)
    } }
    return TaskId(
      taskId = taskId,
      fileIndex = fileIndex,
      unknownFields = unknownFields
    )
  }

  /**
   * Zeros are omitted, so TaskId(0, 0) encodes to only its unknown fields, which may be zero
   * bytes.
   */
  override fun encode(writer: TaggedHolder, `value`: TaskId) {
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
    if (value.fileIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fileIndex)
    writer.writeValue(value.unknownFields)
  }

  /**
   * Reverse of the forward encoder: unknown fields, then tag 2, then tag 1.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: TaskId) {
    writer.writeBytes(value.unknownFields)
    if (value.fileIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fileIndex)
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
  }

  /**
   * Example: taskId = 5 and fileIndex = 0 give 2 bytes, one tag byte and one varint byte.
   */
  override fun encodedSize(`value`: TaskId): Int {
    var size = value.unknownFields.size
    if (value.taskId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.taskId)
    if (value.fileIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.fileIndex)
    return size
  }
}
