package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for GeneralMetric: supportTouch on tag 1, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class BoolMessageAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<GeneralMetric>(fieldEncoding, type, null, syntax, identity as GeneralMetric?) {
	// No field of GeneralMetric is redacted.
	override fun redact(value: GeneralMetric): GeneralMetric = value

	override fun decode(reader: ProtoReader): GeneralMetric {
		var supportTouch: Boolean = false
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> supportTouch = ProtoAdapter.BOOL.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return GeneralMetric(supportTouch, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: GeneralMetric) {
		if (`value`.supportTouch != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`.supportTouch)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: GeneralMetric) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.supportTouch != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`.supportTouch)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: GeneralMetric): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.supportTouch != false) {
			size += ProtoAdapter.BOOL.encodedSizeWithTag(1, `value`.supportTouch)
		}
		return size
	}
}
