package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for ClipboardTextChangeRequest: formatId on tag 1, data_ on tag 2, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class StatusMessageAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ClipboardTextChangeRequest>(fieldEncoding, type, null, syntax, identity as ClipboardTextChangeRequest?) {
	// No field of ClipboardTextChangeRequest is redacted.
	override fun redact(value: ClipboardTextChangeRequest): ClipboardTextChangeRequest = value

	override fun decode(reader: ProtoReader): ClipboardTextChangeRequest {
		var formatId: Int = 0
		var data_: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> formatId = ProtoAdapter.INT32.decode(reader)
				2 -> data_ = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardTextChangeRequest(formatId, data_, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardTextChangeRequest) {
		if (`value`.formatId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.formatId)
		}
		if (`value`.data_ != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.data_)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardTextChangeRequest) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.data_ != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.data_)
		}
		if (`value`.formatId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.formatId)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ClipboardTextChangeRequest): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.formatId != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.formatId)
		}
		if (`value`.data_ != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.data_)
		}
		return size
	}
}
