/*
 * Wire adapter for VirtualDisplayMode, whose width, height and vSync are proto3 int32 fields under
 * tags 1, 2 and 3. Zero is the default on both sides: decode starts each field at 0, and the
 * encoders and encodedSize skip zeros. A mode of all zeros with no unknown bytes therefore encodes
 * to nothing.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class VirtualDisplayModeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<VirtualDisplayMode>(fieldEncoding, type, null, syntax, identity as VirtualDisplayMode?) {
    // No field of VirtualDisplayMode is redacted.
    override fun redact(value: VirtualDisplayMode): VirtualDisplayMode = value

  override fun decode(reader: ProtoReader): VirtualDisplayMode {
    var width = 0
    var height = 0
    var vSync = 0
    val unknownFields = reader.beginMessage()
    var tag: Int
    while (reader.nextTag().also { tag = it } != -1) {
      when (tag) {
        1 -> width = ProtoAdapter.INT32.decode(reader)
        2 -> height = ProtoAdapter.INT32.decode(reader)
        // A repeated tag overwrites the earlier value. Unlisted tags fall to readUnknownField and
        // are kept.
        3 -> vSync = ProtoAdapter.INT32.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return VirtualDisplayMode(
      width = width,
      height = height,
      vSync = vSync,
      unknownFields = reader.endMessageAndGetUnknownFields(unknownFields),
    )
  }

  override fun encode(writer: ProtoWriter, value: VirtualDisplayMode) {
    if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
    if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
    if (value.vSync != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.vSync)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: VirtualDisplayMode) {
    // This mirrors the forward encoder in reverse, so both produce tags 1, 2 and 3 followed by the
    // unknown bytes.
    writer.writeBytes(value.unknownFields)
    if (value.vSync != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.vSync)
    if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
    if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
  }

  override fun encodedSize(`value`: VirtualDisplayMode): Int {
    var size = value.unknownFields.size
    // Example: width 1920, height 1080 and vSync 60 take 1+2, 1+2 and 1+1 bytes, 8 in all. A
    // negative int32 is written as a 10-byte varint, so a width of -1 on its own costs 11.
    if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
    if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
    if (value.vSync != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.vSync)
    return size
  }
}
