package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for QuitSuperScreenRequest: no fields, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class QuitSuperScreenRequestAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<QuitSuperScreenRequest>(fieldEncoding, type, null, syntax, identity as QuitSuperScreenRequest?) {
	// No field of QuitSuperScreenRequest is redacted.
	override fun redact(value: QuitSuperScreenRequest): QuitSuperScreenRequest = value

	override fun decode(reader: ProtoReader): QuitSuperScreenRequest {
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				else -> reader.readUnknownField(tag)
			}
		}
		return QuitSuperScreenRequest(reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: QuitSuperScreenRequest) {
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: QuitSuperScreenRequest) {
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: QuitSuperScreenRequest): Int {
		return `value`.unknownFields.size
	}
}
