/*
 * Wire adapter that reads and writes FileTransferComplete as a proto3 message, with id in field 1
 * and error in field 2. Decoding fills in defaults, loops over tags until the reader reports the
 * end, and then rebuilds the message. The two encode paths and encodedSize must skip exactly the
 * same values, so the size matches the bytes written.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class FileTransferCompleteAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferComplete>(fieldEncoding, type, null, syntax, identity as FileTransferComplete?) {
    // No field of FileTransferComplete is redacted.
    override fun redact(value: FileTransferComplete): FileTransferComplete = value

  override fun decode(reader: ProtoReader): FileTransferComplete {
    var id: TaskId? = null
    // Proto3 default: when field 2 is absent, or was omitted because it held FT_UNSPECIFIED, the
    // decoded error is FT_UNSPECIFIED.
    var error: FileError = FileError.FT_UNSPECIFIED
    val unknownFields = reader.beginMessage()
    var tag: Int
    while (reader.nextTag().also { tag = it } != -1) {
      when (tag) {
        // A second tag 1 replaces the earlier id instead of merging with it.
        1 -> id = TaskId.ADAPTER.decode(reader)
        2 -> try {
          error = FileError.ADAPTER.decode(reader)
        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          // Unrecognized enum values are kept as unknown varint fields.
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        else -> reader.readUnknownField(tag)
      }
    }
    return FileTransferComplete(
      id = id,
      error = error,
      unknownFields = reader.endMessageAndGetUnknownFields(unknownFields),
    )
  }

  override fun encode(writer: ProtoWriter, value: FileTransferComplete) {
    value.id?.let { TaskId.ADAPTER.encodeWithTag(writer, 1, it) }
    // FT_UNSPECIFIED is not written, which matches the default chosen in decode, so it survives a
    // round trip as an absent field.
    if (value.error != FileError.FT_UNSPECIFIED) {
      FileError.ADAPTER.encodeWithTag(writer, 2, value.error)
    }
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: FileTransferComplete) {
    // The reverse writer fills its buffer from the end, so the calls run in the opposite order.
    // This gives the same byte order as the forward encode.
    writer.writeBytes(value.unknownFields)
    if (value.error != FileError.FT_UNSPECIFIED) {
      FileError.ADAPTER.encodeWithTag(writer, 2, value.error)
    }
    value.id?.let { TaskId.ADAPTER.encodeWithTag(writer, 1, it) }
  }

  override fun encodedSize(`value`: FileTransferComplete): Int {
    var size = value.unknownFields.size
    value.id?.let { size += TaskId.ADAPTER.encodedSizeWithTag(1, it) }
    if (value.error != FileError.FT_UNSPECIFIED) {
      size += FileError.ADAPTER.encodedSizeWithTag(2, value.error)
    }
    return size
  }
}
