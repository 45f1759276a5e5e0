/*
 * Encodes and decodes VirtualMouseSwitchRequest as protobuf with one bool field at tag 1. false is
 * the proto3 default and is never written. A value with enable = false and no unknown fields
 * therefore encodes to zero bytes, while true adds two bytes. decode starts from false, changes it
 * only when tag 1 appears and keeps every other tag in unknownFields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ReverseProtoWriter
import kotlin.reflect.KClass

internal class VirtualMouseSwitchRequestAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?) : ProtoAdapter<VirtualMouseSwitchRequest>(fieldEncoding, type, null, syntax, identity as VirtualMouseSwitchRequest?) {
    // No field of VirtualMouseSwitchRequest is redacted.
    override fun redact(value: VirtualMouseSwitchRequest): VirtualMouseSwitchRequest = value

  override fun encodedSize(value: VirtualMouseSwitchRequest): Int {
    // Must match what both encoders emit: the unknownFields length, plus 2 when enable is true.
    var size = value.unknownFields.size
    if (value.enable) {
      size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable)
    }
    return size
  }

  override fun encode(writer: ProtoWriter, value: VirtualMouseSwitchRequest) {
    if (value.enable) {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable)
    }
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: VirtualMouseSwitchRequest) {
    // ReverseProtoWriter builds its output back to front, so these bytes end up after tag 1, as in
    // the forward encoder.
    writer.writeBytes(value.unknownFields)
    if (value.enable) {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable)
    }
  }

  override fun decode(reader: ProtoReader): VirtualMouseSwitchRequest {
    var enable: Boolean = false
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      when (tag) {
        -1 -> break
        // If tag 1 repeats, the last value wins.
        1 -> enable = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    val unknownFields = reader.endMessageAndGetUnknownFields(token)
    return VirtualMouseSwitchRequest(
        enable = enable,
        unknownFields = unknownFields
    )
  }
}
