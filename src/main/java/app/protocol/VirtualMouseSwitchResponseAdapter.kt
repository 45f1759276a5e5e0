/*
 * Reads and writes VirtualMouseSwitchResponse with errorCode as signed 32-bit varint field 1.
 * decode keeps the last field-1 value and stores other tags as unknown bytes. encode omits a zero
 * code, so after decoding 0 and an absent code look the same.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class VirtualMouseSwitchResponseAdapter(
  fieldEncoding: FieldEncoding,
  messageType: KClass<*>,
  syntax: Syntax,
  unknownEnumHack: VirtualMouseSwitchResponse?,
) : ProtoAdapter<VirtualMouseSwitchResponse>(fieldEncoding, messageType, null, syntax, unknownEnumHack as VirtualMouseSwitchResponse?) {
	// No field of VirtualMouseSwitchResponse is redacted.
	override fun redact(value: VirtualMouseSwitchResponse): VirtualMouseSwitchResponse = value

	override fun decode(reader: ProtoReader): VirtualMouseSwitchResponse {
		var errorCode: Int = 0

		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> errorCode = ProtoAdapter.INT32.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return VirtualMouseSwitchResponse(errorCode, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: VirtualMouseSwitchResponse) {
		if (`value`.errorCode != 0) {
			// Code 7 takes one varint byte after the one-byte tag; a negative code takes ten.
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.errorCode)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	override fun encode(writer: ReverseProtoWriter, `value`: VirtualMouseSwitchResponse) {
		// Unknown bytes go in first because this writer fills from the end, placing them after
		// field 1 as in the forward encoder.
		writer.writeBytes(`value`.unknownFields)
		if (`value`.errorCode != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, `value`.errorCode)
		}
	}

	override fun encodedSize(`value`: VirtualMouseSwitchResponse): Int {
		// Must use the same zero check as encode; code 7 with no unknown bytes gives 2.
		var size: Int = `value`.unknownFields.size
		if (`value`.errorCode != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(1, `value`.errorCode)
		}
		return size
	}
}
