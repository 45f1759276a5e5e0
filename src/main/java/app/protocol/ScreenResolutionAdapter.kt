/*
 * Reads and writes ScreenResolution as two signed 32-bit varints, with width in field 1 and height
 * in field 2. Zero values are never written, so after decoding an explicit 0 cannot be told from a
 * missing field. A repeated field keeps its last occurrence, and other tags are kept as unknown
 * bytes.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class ScreenResolutionAdapter(
  fieldEncoding: FieldEncoding,
  messageType: KClass<*>,
  syntax: Syntax,
  unknownEnumHack: ScreenResolution?,
) : ProtoAdapter<ScreenResolution>(fieldEncoding, messageType, null, syntax, unknownEnumHack as ScreenResolution?) {
	// No field of ScreenResolution is redacted.
	override fun redact(value: ScreenResolution): ScreenResolution = value

	override fun decode(reader: ProtoReader): ScreenResolution {
		var width: Int = 0

		var height: Int = 0

		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			val intAdapter: ProtoAdapter<Int> = ProtoAdapter.INT32
			when (tag) {
				-1 -> break
				1 -> width = intAdapter.decode(reader)
				2 -> height = intAdapter.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ScreenResolution(width, height, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	/**
	 * For 1920 by 1080 with no unknown bytes, each field takes a one-byte tag plus a two-byte
	 * varint, six bytes in all. A negative dimension takes ten varint bytes after its tag.
	 */
	override fun encode(writer: ProtoWriter, `value`: ScreenResolution) {
		if (`value`.width != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.width)
		}
		if (`value`.height != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.height)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Writes back to front so the output matches the forward order: field 1, then field 2, then
	 * the unknown bytes.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ScreenResolution) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.height != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 2, `value`.height)
		}
		if (`value`.width != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.width)
		}
	}

	/**
	 * Mirrors the skip rules in encode; the 1920 by 1080 case gives 6 plus the unknown byte count.
	 */
	override fun encodedSize(`value`: ScreenResolution): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.width != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.width)
		}
		if (`value`.height != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(2, `value`.height)
		}
		return size
	}
}
