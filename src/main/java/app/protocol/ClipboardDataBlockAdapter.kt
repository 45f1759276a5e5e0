package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * Adapter for ClipboardDataBlock: blockKey on tag 1, blockId on tag 2, data_ on tag 3, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class ClipboardDataBlockAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ClipboardDataBlock>(fieldEncoding, type, null, syntax, identity as ClipboardDataBlock?) {
	// No field of ClipboardDataBlock is redacted.
	override fun redact(value: ClipboardDataBlock): ClipboardDataBlock = value

	override fun decode(reader: ProtoReader): ClipboardDataBlock {
		var blockKey: String = ""
		var blockId: Int = 0
		var data_: ByteString = ByteString.EMPTY
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> blockKey = ProtoAdapter.STRING.decode(reader)
				2 -> blockId = ProtoAdapter.INT32.decode(reader)
				3 -> data_ = ProtoAdapter.BYTES.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardDataBlock(blockKey, blockId, data_, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardDataBlock) {
		if (`value`.blockKey != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.blockKey)
		}
		if (`value`.blockId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.blockId)
		}
		if (`value`.data_ != ByteString.EMPTY) {
			ProtoAdapter.BYTES.encodeWithTag(writer, 3, `value`.data_)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardDataBlock) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.data_ != ByteString.EMPTY) {
			ProtoAdapter.BYTES.encodeWithTag(writer, 3, `value`.data_)
		}
		if (`value`.blockId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.blockId)
		}
		if (`value`.blockKey != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.blockKey)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ClipboardDataBlock): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.blockKey != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.blockKey)
		}
		if (`value`.blockId != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(2, `value`.blockId)
		}
		if (`value`.data_ != ByteString.EMPTY) {
			size += ProtoAdapter.BYTES.encodedSizeWithTag(3, `value`.data_)
		}
		return size
	}
}
