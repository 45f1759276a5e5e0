package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for ClipboardFormatListRequest: formats on tag 1, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class ScreenListAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ClipboardFormatListRequest>(fieldEncoding, type, null, syntax, identity as ClipboardFormatListRequest?) {
	// No field of ClipboardFormatListRequest is redacted.
	override fun redact(value: ClipboardFormatListRequest): ClipboardFormatListRequest = value

	override fun decode(reader: ProtoReader): ClipboardFormatListRequest {
		val formats = ArrayList<String>()
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> formats.add(ProtoAdapter.STRING.decode(reader))
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardFormatListRequest(formats, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardFormatListRequest) {
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, `value`.formats)
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFormatListRequest) {
		writer.writeBytes(`value`.unknownFields)
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, `value`.formats)
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ClipboardFormatListRequest): Int {
		var size: Int = `value`.unknownFields.size
		size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, `value`.formats)
		return size
	}
}
