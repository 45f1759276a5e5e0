package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for SendVideoTrackRequest: videoTrackIndex on tag 1, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class SendVideoTrackRequestAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<SendVideoTrackRequest>(fieldEncoding, type, null, syntax, identity as SendVideoTrackRequest?) {
	// No field of SendVideoTrackRequest is redacted.
	override fun redact(value: SendVideoTrackRequest): SendVideoTrackRequest = value

	override fun decode(reader: ProtoReader): SendVideoTrackRequest {
		val videoTrackIndex = ArrayList<Int>()
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> videoTrackIndex.add(ProtoAdapter.INT32.decode(reader))
				else -> reader.readUnknownField(tag)
			}
		}
		return SendVideoTrackRequest(videoTrackIndex, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: SendVideoTrackRequest) {
		ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, `value`.videoTrackIndex)
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: SendVideoTrackRequest) {
		writer.writeBytes(`value`.unknownFields)
		ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, `value`.videoTrackIndex)
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: SendVideoTrackRequest): Int {
		var size: Int = `value`.unknownFields.size
		size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(1, `value`.videoTrackIndex)
		return size
	}
}
