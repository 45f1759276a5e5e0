/*
 * Converts ClipboardFileContentsRequest to and from protobuf wire bytes. It handles five scalar
 * fields: tags 1, 2, 3 and 5 are UINT32 Ints and tag 4 is a UINT64 Long. decode walks the tags
 * until the reader reports -1 and keeps every unrecognised tag as unknown-field bytes. Both encode
 * overloads and encodedSize skip any field equal to zero, as proto3 does for defaults. They must
 * agree on which fields they count, so that the computed size matches the bytes written.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class BitrateStatsAdapter(
	fieldEncoding: FieldEncoding,
	type: KClass<*>,
	syntax: Syntax,
	obj: Any?
) : ProtoAdapter<ClipboardFileContentsRequest>(fieldEncoding, type, null, syntax, obj as ClipboardFileContentsRequest?) {
	// No field of ClipboardFileContentsRequest is redacted.
	override fun redact(value: ClipboardFileContentsRequest): ClipboardFileContentsRequest = value

	/**
	 * Each variable starts at zero, so a field absent from the input decodes as 0. If a tag
	 * appears more than once, the last value read wins because each read overwrites the variable.
	 */
	override fun decode(reader: ProtoReader): ClipboardFileContentsRequest {
		val beginMessage = reader.beginMessage()
		var taskId = 0
		var listIndex = 0
		var flags = 0
		var requestedLen =  0
		var posOffset = 0L
		while (true) {
			val nextTag = reader.nextTag()
			if (nextTag == -1) {
				// The constructor takes posOffset before requestedLen, which is not tag order.
				// Swapping these two arguments would silently exchange the values of tags 4 and 5.
				return ClipboardFileContentsRequest(
					taskId,
					listIndex,
					flags,
					posOffset,
					requestedLen,
					reader.endMessageAndGetUnknownFields(beginMessage)
				)
			}
			// UINT32 yields a Kotlin Int, so a wire value of 2^31 or more arrives as a negative
			// Int.
			val intAdapter = ProtoAdapter.UINT32
			if (nextTag != 1) {
				if (nextTag != 2) {
					if (nextTag != 3) {
						if (nextTag != 4) {
							if (nextTag != 5) {
								// Skipped tags are buffered by the reader and returned by
								// endMessageAndGetUnknownFields, so they survive a decode followed
								// by a re-encode.
								reader.readUnknownField(nextTag)
							} else {
								requestedLen = intAdapter.decode(reader)
							}
						} else {
							// Tag 4 is the only 64-bit field and is read with ProtoAdapter.UINT64 rather than
							// the Int adapter.
							posOffset = ProtoAdapter.UINT64.decode(reader) as Long
						}
					} else {
						flags = intAdapter.decode(reader)
					}
				} else {
					listIndex = intAdapter.decode(reader)
				}
			} else {
				taskId =  intAdapter.decode(reader)
			}
		}
	}

	/**
	 * Writes tags 1 to 5 in ascending order, then the preserved unknown bytes. A zero field writes
	 * nothing and decodes back as 0.
	 */
	override fun encode(writer: ProtoWriter, value: ClipboardFileContentsRequest) {
		val intAdapter: ProtoAdapter<Int> = ProtoAdapter.UINT32
		val taskId = value.taskId
		if (taskId != 0) {
			intAdapter.encodeWithTag(writer, 1, Integer.valueOf(taskId))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			intAdapter.encodeWithTag(writer, 2, Integer.valueOf(listIndex))
		}
		val flags = value.flags
		if (flags != 0) {
			intAdapter.encodeWithTag(writer, 3, Integer.valueOf(flags))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 4, java.lang.Long.valueOf(posOffset))
		}
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			intAdapter.encodeWithTag(writer, 5, Integer.valueOf(requestedLen))
		}
		writer.writeBytes(value.unknownFields)
	}

	/**
	 * ReverseProtoWriter builds its output from the end backwards. The calls therefore run in the
	 * opposite order to the forward encode, which yields the same byte sequence.
	 */
	override fun encode(writer: ReverseProtoWriter, value: ClipboardFileContentsRequest) {
		writer.writeBytes(value.unknownFields)
		val intAdapter: ProtoAdapter<Int> = ProtoAdapter.UINT32
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			intAdapter.encodeWithTag(writer, 5, Integer.valueOf(requestedLen))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 4, java.lang.Long.valueOf(posOffset))
		}
		val flags = value.flags
		if (flags != 0) {
			intAdapter.encodeWithTag(writer, 3, Integer.valueOf(flags))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			intAdapter.encodeWithTag(writer, 2, Integer.valueOf(listIndex))
		}
		val taskId = value.taskId
		if (taskId != 0) {
			intAdapter.encodeWithTag(writer, 1, Integer.valueOf(taskId))
		}
	}

	/**
	 * For taskId = 1, all other fields 0 and no unknown bytes, a one-byte key plus a one-byte
	 * varint gives 2.
	 */
	override fun encodedSize(value: ClipboardFileContentsRequest): Int {
		var encodedSizeWithTag =
			value.unknownFields.size
		val intAdapter: ProtoAdapter<Int> = ProtoAdapter.UINT32
		val taskId = value.taskId
		if (taskId != 0) {
			encodedSizeWithTag += intAdapter.encodedSizeWithTag(1, Integer.valueOf(taskId))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			encodedSizeWithTag += intAdapter.encodedSizeWithTag(2, Integer.valueOf(listIndex))
		}
		val flags = value.flags
		if (flags != 0) {
			encodedSizeWithTag += intAdapter.encodedSizeWithTag(3, Integer.valueOf(flags))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			encodedSizeWithTag += ProtoAdapter.UINT64.encodedSizeWithTag(4, java.lang.Long.valueOf(posOffset))
		}
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			encodedSizeWithTag += intAdapter.encodedSizeWithTag(5, Integer.valueOf(requestedLen))
		}
		return encodedSizeWithTag
	}

}
