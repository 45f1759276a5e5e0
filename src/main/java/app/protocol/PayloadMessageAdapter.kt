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
 * Adapter for FileTransferSendRequest: id on tag 1, path on tag 2, listData on tag 3, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class PayloadMessageAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<FileTransferSendRequest>(fieldEncoding, type, null, syntax, identity as FileTransferSendRequest?) {
	// No field of FileTransferSendRequest is redacted.
	override fun redact(value: FileTransferSendRequest): FileTransferSendRequest = value

	override fun decode(reader: ProtoReader): FileTransferSendRequest {
		var id: TaskId? = null
		var path: String = ""
		var listData: ByteString = ByteString.EMPTY
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> id = TaskId.ADAPTER.decode(reader)
				2 -> path = ProtoAdapter.STRING.decode(reader)
				3 -> listData = ProtoAdapter.BYTES.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return FileTransferSendRequest(id, path, listData, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: FileTransferSendRequest) {
		if (`value`.id != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
		}
		if (`value`.path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.path)
		}
		if (`value`.listData != ByteString.EMPTY) {
			ProtoAdapter.BYTES.encodeWithTag(writer, 3, `value`.listData)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: FileTransferSendRequest) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.listData != ByteString.EMPTY) {
			ProtoAdapter.BYTES.encodeWithTag(writer, 3, `value`.listData)
		}
		if (`value`.path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.path)
		}
		if (`value`.id != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: FileTransferSendRequest): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.id != null) {
			size += TaskId.ADAPTER.encodedSizeWithTag(1, `value`.id)
		}
		if (`value`.path != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.path)
		}
		if (`value`.listData != ByteString.EMPTY) {
			size += ProtoAdapter.BYTES.encodedSizeWithTag(3, `value`.listData)
		}
		return size
	}
}
