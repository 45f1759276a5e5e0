package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for ClipboardFileDescriptor: fileAttributes on tag 1, lastWriteTime on tag 2, fileSize on tag 3, fileName on tag 4, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class ClipboardFileDescriptorAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<ClipboardFileDescriptor>(fieldEncoding, type, null, syntax, identity as ClipboardFileDescriptor?) {
	// No field of ClipboardFileDescriptor is redacted.
	override fun redact(value: ClipboardFileDescriptor): ClipboardFileDescriptor = value

	override fun decode(reader: ProtoReader): ClipboardFileDescriptor {
		var fileAttributes: Int = 0
		var lastWriteTime: Long = 0L
		var fileSize: Long = 0L
		var fileName: String = ""
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> fileAttributes = ProtoAdapter.INT32.decode(reader)
				2 -> lastWriteTime = ProtoAdapter.INT64.decode(reader)
				3 -> fileSize = ProtoAdapter.INT64.decode(reader)
				4 -> fileName = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardFileDescriptor(fileAttributes, lastWriteTime, fileSize, fileName, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardFileDescriptor) {
		if (`value`.fileAttributes != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.fileAttributes)
		}
		if (`value`.lastWriteTime != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 2, `value`.lastWriteTime)
		}
		if (`value`.fileSize != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 3, `value`.fileSize)
		}
		if (`value`.fileName != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.fileName)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFileDescriptor) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.fileName != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.fileName)
		}
		if (`value`.fileSize != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 3, `value`.fileSize)
		}
		if (`value`.lastWriteTime != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 2, `value`.lastWriteTime)
		}
		if (`value`.fileAttributes != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.fileAttributes)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: ClipboardFileDescriptor): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.fileAttributes != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.fileAttributes)
		}
		if (`value`.lastWriteTime != 0L) {
			size += ProtoAdapter.INT64.encodedSizeWithTag(2, `value`.lastWriteTime)
		}
		if (`value`.fileSize != 0L) {
			size += ProtoAdapter.INT64.encodedSizeWithTag(3, `value`.fileSize)
		}
		if (`value`.fileName != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(4, `value`.fileName)
		}
		return size
	}
}
