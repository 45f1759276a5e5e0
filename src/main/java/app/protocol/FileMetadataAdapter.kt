package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for Performance: value_ on tag 1, languageValue on tag 2, cpuCoreNum on tag 3, memValue on tag 4, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class FileMetadataAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<Performance>(fieldEncoding, type, null, syntax, identity as Performance?) {
	// No field of Performance is redacted.
	override fun redact(value: Performance): Performance = value

	override fun decode(reader: ProtoReader): Performance {
		var value_: String = ""
		var languageValue: String = ""
		var cpuCoreNum: String = ""
		var memValue: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> value_ = ProtoAdapter.STRING.decode(reader)
				2 -> languageValue = ProtoAdapter.STRING.decode(reader)
				3 -> cpuCoreNum = ProtoAdapter.STRING.decode(reader)
				4 -> memValue = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return Performance(value_, languageValue, cpuCoreNum, memValue, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: Performance) {
		if (`value`.value_ != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.value_)
		}
		if (`value`.languageValue != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.languageValue)
		}
		if (`value`.cpuCoreNum != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.cpuCoreNum)
		}
		if (`value`.memValue != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.memValue)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: Performance) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.memValue != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.memValue)
		}
		if (`value`.cpuCoreNum != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.cpuCoreNum)
		}
		if (`value`.languageValue != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.languageValue)
		}
		if (`value`.value_ != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.value_)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: Performance): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.value_ != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.value_)
		}
		if (`value`.languageValue != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.languageValue)
		}
		if (`value`.cpuCoreNum != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(3, `value`.cpuCoreNum)
		}
		if (`value`.memValue != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(4, `value`.memValue)
		}
		return size
	}
}
