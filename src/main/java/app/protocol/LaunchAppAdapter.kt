package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for LaunchApp: dappId on tag 1, name on tag 2, targetPath on tag 3, args on tag 4, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class LaunchAppAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<LaunchApp>(fieldEncoding, type, null, syntax, identity as LaunchApp?) {
	// No field of LaunchApp is redacted.
	override fun redact(value: LaunchApp): LaunchApp = value

	override fun decode(reader: ProtoReader): LaunchApp {
		var dappId: String = ""
		var name: String = ""
		var targetPath: String = ""
		var args: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> dappId = ProtoAdapter.STRING.decode(reader)
				2 -> name = ProtoAdapter.STRING.decode(reader)
				3 -> targetPath = ProtoAdapter.STRING.decode(reader)
				4 -> args = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return LaunchApp(dappId, name, targetPath, args, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: LaunchApp) {
		if (`value`.dappId != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.dappId)
		}
		if (`value`.name != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.name)
		}
		if (`value`.targetPath != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.targetPath)
		}
		if (`value`.args != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.args)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: LaunchApp) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.args != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.args)
		}
		if (`value`.targetPath != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.targetPath)
		}
		if (`value`.name != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.name)
		}
		if (`value`.dappId != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.dappId)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: LaunchApp): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.dappId != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.dappId)
		}
		if (`value`.name != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.name)
		}
		if (`value`.targetPath != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(3, `value`.targetPath)
		}
		if (`value`.args != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(4, `value`.args)
		}
		return size
	}
}
