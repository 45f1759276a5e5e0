package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.wire.FieldEncoding
import app.wire.ProtoAdapter
import app.wire.ReaderSource
import app.wire.ReverseProtoWriter
import app.wire.Syntax
import app.wire.UnknownEnumException
import kotlin.reflect.KClass

/**
 * Codec for FileTransferComplete. decode, encode, encodeReverse and encodedSize must agree on
 * which fields are written and under which conditions.
 */
class FileTransferCompleteAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileTransferComplete>(fieldEncoding, type, syntax, identity) {
  override fun decode(reader: ScreenBridge): FileTransferComplete {
    var id: RequestId? = null
    // Stays FT_UNSPECIFIED when tag 2 is absent, which matches encode omitting that value.
    var error: FileTransferResult = FileTransferResult.FT_UNSPECIFIED
    val unknownFields = reader.getPosition()
    var tag: Int
    // Reads until nextTag returns -1; a tag seen twice keeps its last value.
    while ((reader.delegate as ReaderSource).nextTag().also { tag = it } != -1) {
      when (tag) {
        1 -> id = RequestId.ADAPTER.decode(reader)
        2 -> try {
          error = FileTransferResult.ADAPTER.decode(reader)
        } catch (e: UnknownEnumException) {
          // Unrecognized enum values are kept as unknown varint fields.
          reader.writeVarint(tag, e.value.toLong())
        }
        else -> reader.skipBytes(tag)
      }
    }
    return FileTransferComplete(
      id = id,
      error = error,
      unknownFields = reader.getRecord(unknownFields),
    )
  }

  override fun encode(writer: TaggedHolder, value: FileTransferComplete) {
    value.id?.let { RequestId.ADAPTER.encodeWithTag(writer, 1, it) }
    if (value.error != FileTransferResult.FT_UNSPECIFIED) {
      FileTransferResult.ADAPTER.encodeWithTag(writer, 2, value.error)
    }
    writer.writeValue(value.unknownFields())
  }

  /**
   * Exact reverse of encode: unknown fields first, then tags from highest to lowest.
   */
  override fun encodeReverse(writer: ReverseProtoWriter, value: FileTransferComplete) {
    writer.writeBytes(value.unknownFields())
    if (value.error != FileTransferResult.FT_UNSPECIFIED) {
      FileTransferResult.ADAPTER.encodeReverseWithTag(writer, 2, value.error)
    }
    value.id?.let { RequestId.ADAPTER.encodeReverseWithTag(writer, 1, it) }
  }

  /**
   * Must count the same fields encode writes; an FT_UNSPECIFIED error adds nothing.
   */
  override fun encodedSize(`value`: FileTransferComplete): Int {
    var size = value.unknownFields().size
    value.id?.let { size += RequestId.ADAPTER.encodedSizeWithTag(1, it) }
    if (value.error != FileTransferResult.FT_UNSPECIFIED) {
      size += FileTransferResult.ADAPTER.encodedSizeWithTag(2, value.error)
    }
    return size
  }
}
