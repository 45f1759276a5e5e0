package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for ClipboardFileCancelRequest: taskId on tag 1, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class ScreenIdAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ClipboardFileCancelRequest>(fieldEncoding, type, null, syntax, identity as ClipboardFileCancelRequest?) {
	// No field of ClipboardFileCancelRequest is redacted.
	override fun redact(value: ClipboardFileCancelRequest): ClipboardFileCancelRequest = value

	override fun decode(reader: ProtoReader): ClipboardFileCancelRequest {
		var taskId: Int = 0
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> taskId = ProtoAdapter.INT32.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardFileCancelRequest(taskId, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardFileCancelRequest) {
		if (`value`.taskId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.taskId)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFileCancelRequest) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.taskId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.taskId)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ClipboardFileCancelRequest): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.taskId != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.taskId)
		}
		return size
	}
}
