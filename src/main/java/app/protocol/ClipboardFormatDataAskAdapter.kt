/*
 * Converts ClipboardFormatDataAsk to and from protobuf bytes. decode reads tags until the end
 * marker, keeps the last value seen for each known field and collects everything else as unknown
 * bytes. Both encoders and encodedSize skip fields at their defaults (0 and the empty string) and
 * add back the stored unknown bytes, so those bytes survive a round trip.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class ClipboardFormatDataAskAdapter(
  fieldEncoding: FieldEncoding,
  messageType: KClass<*>,
  syntax: Syntax,
  unknownEnumHack: ClipboardFormatDataAsk?,
) : ProtoAdapter<ClipboardFormatDataAsk>(fieldEncoding, messageType, null, syntax, unknownEnumHack as ClipboardFormatDataAsk?) {
	// No field of ClipboardFormatDataAsk is redacted.
	override fun redact(value: ClipboardFormatDataAsk): ClipboardFormatDataAsk = value

	override fun decode(reader: ProtoReader): ClipboardFormatDataAsk {
		var formatId: Int = 0

		var blockKey: String = ""

		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				// Field 1 is read as an unsigned 32-bit varint into a signed Int, so values of
				// 2^31 and above appear as negative numbers.
				1 -> formatId = ProtoAdapter.UINT32.decode(reader)
				2 -> blockKey = ProtoAdapter.STRING.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return ClipboardFormatDataAsk(formatId, blockKey, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: ClipboardFormatDataAsk) {
		if (`value`.formatId != 0) {
			ProtoAdapter.UINT32.encodeWithTag(writer, 1, `value`.formatId)
		}
		if (`value`.blockKey != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.blockKey)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * The reverse writer fills from the end. Writing the unknown bytes first, then field 2 before
	 * field 1, gives the same byte order as the forward encode.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: ClipboardFormatDataAsk) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.blockKey != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.blockKey)
		}
		if (`value`.formatId != 0) {
			ProtoAdapter.UINT32.encodeWithTag(writer, 1, `value`.formatId)
		}
	}

	/**
	 * Must use the same default checks as encode, because this size becomes the length prefix when
	 * the message is nested.
	 */
	override fun encodedSize(`value`: ClipboardFormatDataAsk): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.formatId != 0) {
			size += ProtoAdapter.UINT32.encodedSizeWithTag(1, `value`.formatId)
		}
		if (`value`.blockKey != "") {
			size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.blockKey)
		}
		return size
	}
}
