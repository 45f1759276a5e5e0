/*
 * Converts ClipboardFileDescriptorSegmentConfirm messages to and from proto3 bytes, with taskId at
 * tag 1, segmentId at tag 2 and a ClipboardError at tag 3. decode starts each field at its default
 * and overwrites it as each tag arrives. Both encode methods and encodedSize skip those defaults,
 * so a default field costs no bytes yet still decodes back to the same value.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class SimpleMessageAdapter(encoding: FieldEncoding, type: KClass<*>?,
  syntax: Syntax, defaultValue: ClipboardFileDescriptorSegmentConfirm?
) : ProtoAdapter<ClipboardFileDescriptorSegmentConfirm>(encoding, type, null, syntax, defaultValue as ClipboardFileDescriptorSegmentConfirm?) {
  override fun decode(reader: ProtoReader): ClipboardFileDescriptorSegmentConfirm {
    var taskId: Int = 0
    var segmentId: Int = 0
    var err: ClipboardError = ClipboardError.CB_UNSPECIFIED
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        1 -> taskId =  ProtoAdapter.INT32.decode(reader)
        2 -> segmentId =  ProtoAdapter.INT32.decode(reader)
        3 -> try {
          err =  ClipboardError.ADAPTER.decode(reader)
        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          // An enum number with no ClipboardError constant is kept as a raw varint under tag 3
          // instead of failing the decode, and err stays CB_UNSPECIFIED.
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        else -> reader.readUnknownField(tag)
      }
    }
    return ClipboardFileDescriptorSegmentConfirm(
        taskId = taskId,
        segmentId = segmentId,
        err = err,
        unknownFields = reader.endMessageAndGetUnknownFields(token)
    )
  }

  override fun encode(writer: ProtoWriter, value: ClipboardFileDescriptorSegmentConfirm) {
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
    if (value.segmentId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentId)
    if (value.err != ClipboardError.CB_UNSPECIFIED)  ClipboardError.ADAPTER.encodeWithTag(writer, 3, value.err)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * A reverse writer fills the buffer back to front. Writing unknown fields first and then tags 3
   * down to 1 therefore yields the same byte order as the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, value: ClipboardFileDescriptorSegmentConfirm) {
    writer.writeBytes(value.unknownFields)
    if (value.err != ClipboardError.CB_UNSPECIFIED) ClipboardError.ADAPTER.encodeWithTag(writer, 3, value.err)
    if (value.segmentId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segmentId)
    if (value.taskId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.taskId)
  }

  /**
   * Uses the same skip conditions as encode, so the reported size matches the bytes written.
   */
  override fun encodedSize(value: ClipboardFileDescriptorSegmentConfirm): Int {
    var size = value.unknownFields.size
    if (value.taskId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.taskId)
    if (value.segmentId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.segmentId)
    if (value.err != ClipboardError.CB_UNSPECIFIED) size += ClipboardError.ADAPTER.encodedSizeWithTag(3, value.err)
    return size
  }

  /**
   * Returns the value unchanged, with no field cleared.
   */
  override fun redact(value: ClipboardFileDescriptorSegmentConfirm): ClipboardFileDescriptorSegmentConfirm = (value
  )
}
