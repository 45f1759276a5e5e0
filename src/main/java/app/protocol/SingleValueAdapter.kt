/*
 * Converts RequestHeader to and from bytes. Its only known field is requestId, an INT64 under tag
 * 1, and every other tag is kept as unknown bytes. All three write paths omit requestId when it is
 * 0, so a zero id and a missing one decode the same way.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class SingleValueAdapter(
	fieldEncoding: FieldEncoding,
	type: KClass<*>,
	syntax: Syntax,
	obj: Any?
) : ProtoAdapter<RequestHeader>(fieldEncoding, type, null, syntax, obj as RequestHeader?) {
	// No field of RequestHeader is redacted.
	override fun redact(value: RequestHeader): RequestHeader = value

	override fun decode(reader: ProtoReader): RequestHeader {
		var nextTag = -1
		val beginMessage = reader.beginMessage()
		var requestId: Long = 0
		while (true) {
			nextTag = reader.nextTag()
			if (nextTag == -1) {
				return RequestHeader(requestId, reader.endMessageAndGetUnknownFields(beginMessage))
			}
			if (nextTag != 1) {
				reader.readUnknownField(nextTag)
			} else {
				// A repeated tag 1 overwrites the earlier value, so the last one wins.
				requestId = ProtoAdapter.INT64.decode(reader) as Long
			}
		}
	}

	override fun encode(writer: ProtoWriter, value: RequestHeader) {
		val requestId: Long = value.requestId
		if (requestId != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 1, requestId)
		}
		writer.writeBytes(value.unknownFields)
	}

	override fun encode(writer: ReverseProtoWriter, value: RequestHeader) {
		writer.writeBytes(value.unknownFields)
		val requestId: Long = value.requestId
		if (requestId != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 1, requestId)
		}
	}

	override fun encodedSize(value: RequestHeader): Int {
		var encodedSizeWithTag = value.unknownFields.size
		val requestId: Long = value.requestId
		// A negative id costs the full ten-byte varint, so requestId = -1 adds 11 bytes including
		// its key.
		return if (requestId != 0L) encodedSizeWithTag + ProtoAdapter.INT64.encodedSizeWithTag(1, requestId) else encodedSizeWithTag
	}
}
