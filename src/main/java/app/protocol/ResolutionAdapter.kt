/*
 * Proto3 adapter for TaskId, mapping taskId to INT32 field 1 and fileIndex to INT32 field 2, with
 * any other tags preserved as unknown fields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ResolutionAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<TaskId>(fieldEncoding, type, typeUrl, syntax, null) {
    // No field of TaskId is redacted.
    override fun redact(value: TaskId): TaskId = value

  /**
   * Absent tags leave 0 in place and a repeated tag keeps its last value, so decoding an empty
   * buffer gives a TaskId with both fields 0.
   */
  override fun decode(reader: ProtoReader): TaskId {
    var taskId: Int = 0
    var fileIndex: Int = 0
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> taskId = ProtoAdapter.INT32.decode(reader)
      2 -> fileIndex = ProtoAdapter.INT32.decode(reader)
      else -> reader.readUnknownField(tag)
    } }
    return TaskId(
      taskId = taskId,
      fileIndex = fileIndex,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: TaskId) {
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
    if (value.fileIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fileIndex)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Fields are written in reverse because this writer prepends, which yields tag 1, tag 2, then
   * unknown fields in the output.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: TaskId) {
    writer.writeBytes(value.unknownFields)
    if (value.fileIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fileIndex)
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
  }

  /**
   * Zeros are skipped exactly as in encode; taskId 7 with fileIndex 0 comes to 2 bytes.
   */
  override fun encodedSize(`value`: TaskId): Int {
    var size = value.unknownFields.size
    if (value.taskId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.taskId)
    if (value.fileIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.fileIndex)
    return size
  }
}
