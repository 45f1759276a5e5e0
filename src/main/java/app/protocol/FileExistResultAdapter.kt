package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for FileExistResult: name on tag 1, hasSame on tag 2, hasTransfering on tag 3, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class FileExistResultAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<FileExistResult>(fieldEncoding, type, null, syntax, identity as FileExistResult?) {
	// No field of FileExistResult is redacted.
	override fun redact(value: FileExistResult): FileExistResult = value

	override fun decode(reader: ProtoReader): FileExistResult {
		var name: String = ""
		var hasSame: Boolean = false
		var hasTransfering: Boolean = false
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> name = ProtoAdapter.STRING.decode(reader)
				2 -> hasSame = ProtoAdapter.BOOL.decode(reader)
				3 -> hasTransfering = ProtoAdapter.BOOL.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return FileExistResult(name, hasSame, hasTransfering, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: FileExistResult) {
		if (`value`.name != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.name)
		}
		if (`value`.hasSame != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 2, `value`.hasSame)
		}
		if (`value`.hasTransfering != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 3, `value`.hasTransfering)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: FileExistResult) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.hasTransfering != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 3, `value`.hasTransfering)
		}
		if (`value`.hasSame != false) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 2, `value`.hasSame)
		}
		if (`value`.name != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.name)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: FileExistResult): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.name != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.name)
		}
		if (`value`.hasSame != false) {
			size += ProtoAdapter.BOOL.encodedSizeWithTag(2, `value`.hasSame)
		}
		if (`value`.hasTransfering != false) {
			size += ProtoAdapter.BOOL.encodedSizeWithTag(3, `value`.hasTransfering)
		}
		return size
	}
}
