package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for WinRect: left on tag 1, top on tag 2, width on tag 3, height on tag 4, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class FourIntAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<WinRect>(fieldEncoding, type, null, syntax, identity as WinRect?) {
	// No field of WinRect is redacted.
	override fun redact(value: WinRect): WinRect = value

	override fun decode(reader: ProtoReader): WinRect {
		var left: Int = 0
		var top: Int = 0
		var width: Int = 0
		var height: Int = 0
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> left = ProtoAdapter.INT32.decode(reader)
				2 -> top = ProtoAdapter.INT32.decode(reader)
				3 -> width = ProtoAdapter.INT32.decode(reader)
				4 -> height = ProtoAdapter.INT32.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return WinRect(left, top, width, height, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: WinRect) {
		if (`value`.left != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.left)
		}
		if (`value`.top != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.top)
		}
		if (`value`.width != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.width)
		}
		if (`value`.height != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.height)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: WinRect) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.height != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.height)
		}
		if (`value`.width != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.width)
		}
		if (`value`.top != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.top)
		}
		if (`value`.left != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.left)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: WinRect): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.left != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.left)
		}
		if (`value`.top != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(2, `value`.top)
		}
		if (`value`.width != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(3, `value`.width)
		}
		if (`value`.height != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(4, `value`.height)
		}
		return size
	}
}
