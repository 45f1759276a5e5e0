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
 * Adapter for FileTransferBlock: id on tag 1, blockId on tag 2, data_ on tag 3, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class ResponseInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<FileTransferBlock>(fieldEncoding, type, null, syntax, identity as FileTransferBlock?) {
	// No field of FileTransferBlock is redacted.
	override fun redact(value: FileTransferBlock): FileTransferBlock = value

	override fun decode(reader: ProtoReader): FileTransferBlock {
		var id: TaskId? = null
		var blockId: Int = 0
		var data_: ByteString = ByteString.EMPTY
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> id = TaskId.ADAPTER.decode(reader)
				2 -> blockId = ProtoAdapter.INT32.decode(reader)
				3 -> data_ = ProtoAdapter.BYTES.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return FileTransferBlock(id, blockId, data_, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: FileTransferBlock) {
		if (`value`.id != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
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
	override fun encode(writer: ReverseProtoWriter, `value`: FileTransferBlock) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.data_ != ByteString.EMPTY) {
			ProtoAdapter.BYTES.encodeWithTag(writer, 3, `value`.data_)
		}
		if (`value`.blockId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.blockId)
		}
		if (`value`.id != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: FileTransferBlock): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.id != null) {
			size += TaskId.ADAPTER.encodedSizeWithTag(1, `value`.id)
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
