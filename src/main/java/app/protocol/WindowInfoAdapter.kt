package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for ErrorResponse: errorCode on tag 1, errorMessage on tag 2, errorDetail on tag 3, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class WindowInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ErrorResponse>(fieldEncoding, type, null, syntax, identity as ErrorResponse?) {
	// No field of ErrorResponse is redacted.
	override fun redact(value: ErrorResponse): ErrorResponse = value

	override fun decode(reader: ProtoReader): ErrorResponse {
		var errorCode: Int = 0
		var errorMessage: String = ""
		var errorDetail: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> errorCode = ProtoAdapter.INT32.decode(reader)
				2 -> errorMessage = ProtoAdapter.STRING.decode(reader)
				3 -> errorDetail = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ErrorResponse(errorCode, errorMessage, errorDetail, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ErrorResponse) {
		if (`value`.errorCode != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.errorCode)
		}
		if (`value`.errorMessage != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.errorMessage)
		}
		if (`value`.errorDetail != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.errorDetail)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ErrorResponse) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.errorDetail != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.errorDetail)
		}
		if (`value`.errorMessage != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.errorMessage)
		}
		if (`value`.errorCode != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.errorCode)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ErrorResponse): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.errorCode != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.errorCode)
		}
		if (`value`.errorMessage != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.errorMessage)
		}
		if (`value`.errorDetail != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(3, `value`.errorDetail)
		}
		return size
	}
}
