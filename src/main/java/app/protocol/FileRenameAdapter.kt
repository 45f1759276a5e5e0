package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for FileRename: path on tag 1, newName on tag 2, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class FileRenameAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<FileRename>(fieldEncoding, type, null, syntax, identity as FileRename?) {
	// No field of FileRename is redacted.
	override fun redact(value: FileRename): FileRename = value

	override fun decode(reader: ProtoReader): FileRename {
		var path: String = ""
		var newName: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> path = ProtoAdapter.STRING.decode(reader)
				2 -> newName = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return FileRename(path, newName, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: FileRename) {
		if (`value`.path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.path)
		}
		if (`value`.newName != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.newName)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: FileRename) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.newName != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.newName)
		}
		if (`value`.path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.path)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: FileRename): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.path != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.path)
		}
		if (`value`.newName != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.newName)
		}
		return size
	}
}
