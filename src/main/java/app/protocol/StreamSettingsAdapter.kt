/*
 * Serializes CaptureConfig: three enums in fields 1 to 3, a boolean in 4, three signed 32-bit ints
 * in 5 to 7 and a 64-bit value in 8. decode starts each field at the value the encoders omit,
 * overwrites it for every tag read and passes the result, with the captured unknown bytes, to the
 * constructor. Both encoders and encodedSize test the same eight conditions. The reverse encoder
 * writes the unknown bytes and then fields 8 down to 1, so its output matches the forward order.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class StreamSettingsAdapter(
  fieldEncoding: FieldEncoding,
  messageType: KClass<*>,
  syntax: Syntax,
  unknownEnumHack: CaptureConfig?,
) : ProtoAdapter<CaptureConfig>(fieldEncoding, messageType, null, syntax, unknownEnumHack as CaptureConfig?) {
	// No field of CaptureConfig is redacted.
	override fun redact(value: CaptureConfig): CaptureConfig = value

	override fun decode(reader: ProtoReader): CaptureConfig {
		// These starting values are exactly the ones the encoders skip, so a missing field decodes
		// the same as one sent with its default.
		var client: Client = Client.Client_IOS

		var fps: Fps = Fps.FPS_30

		var frameQuality: FrameQuality = FrameQuality.QUALITY_Unknown

		var cursorCapture: Boolean = false

		var screenId: Int = 0

		var resolutionWidth: Int = 0

		var resolutionHeight: Int = 0

		var configFlag: Long = 0L

		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			val intAdapter: ProtoAdapter<Int> = ProtoAdapter.INT32
			when (tag) {
				-1 -> break
				// Enum values this build does not know are kept as unknown fields.
				1 -> try {
						client = Client.ADAPTER.decode(reader)
					} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
						// The tag and raw number are stored as an unknown varint, so encode writes
						// them back after the known fields. client stays Client_IOS.
						reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
					}
				2 -> try {
						fps = Fps.ADAPTER.decode(reader)
					} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
						reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
					}
				3 -> try {
						frameQuality = FrameQuality.ADAPTER.decode(reader)
					} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
						reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
					}
				4 -> cursorCapture = ProtoAdapter.BOOL.decode(reader)
				// Fields 5 to 7 are signed 32-bit varints, so a negative id or size costs ten
				// bytes after its tag.
				5 -> screenId = intAdapter.decode(reader)
				6 -> resolutionWidth = intAdapter.decode(reader)
				7 -> resolutionHeight = intAdapter.decode(reader)
				// configFlag is a signed 64-bit varint; a value of 0 is never written.
				8 -> configFlag = ProtoAdapter.INT64.decode(reader)
				else -> reader.readUnknownField(tag)
			}
		}
		return CaptureConfig(client, fps, frameQuality, cursorCapture, screenId, resolutionWidth,
				resolutionHeight, configFlag, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	/**
	 * Example: with cursorCapture true, screenId 2 and all else at defaults, only fields 4 and 5
	 * are written. Each takes a one-byte tag and a one-byte value, four bytes in all, followed by
	 * the unknown bytes.
	 */
	override fun encode(writer: ProtoWriter, `value`: CaptureConfig) {
		if (`value`.client != Client.Client_IOS) {
			Client.ADAPTER.encodeWithTag(writer, 1, `value`.client)
		}
		if (`value`.fps != Fps.FPS_30) {
			Fps.ADAPTER.encodeWithTag(writer, 2, `value`.fps)
		}
		if (`value`.frameQuality != FrameQuality.QUALITY_Unknown) {
			FrameQuality.ADAPTER.encodeWithTag(writer, 3, `value`.frameQuality)
		}
		if (`value`.cursorCapture) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 4, `value`.cursorCapture)
		}
		if (`value`.screenId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.screenId)
		}
		if (`value`.resolutionWidth != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 6, `value`.resolutionWidth)
		}
		if (`value`.resolutionHeight != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 7, `value`.resolutionHeight)
		}
		if (`value`.configFlag != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 8, `value`.configFlag)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * The back-to-front writer takes the unknown bytes, then field 8 down to 1, which yields the
	 * forward layout.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: CaptureConfig) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.configFlag != 0L) {
			ProtoAdapter.INT64.encodeWithTag(writer, 8, `value`.configFlag)
		}
		if (`value`.resolutionHeight != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 7, `value`.resolutionHeight)
		}
		if (`value`.resolutionWidth != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 6, `value`.resolutionWidth)
		}
		if (`value`.screenId != 0) {
			ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.screenId)
		}
		if (`value`.cursorCapture) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 4, `value`.cursorCapture)
		}
		if (`value`.frameQuality != FrameQuality.QUALITY_Unknown) {
			FrameQuality.ADAPTER.encodeWithTag(writer, 3, `value`.frameQuality)
		}
		if (`value`.fps != Fps.FPS_30) {
			Fps.ADAPTER.encodeWithTag(writer, 2, `value`.fps)
		}
		if (`value`.client != Client.Client_IOS) {
			Client.ADAPTER.encodeWithTag(writer, 1, `value`.client)
		}
	}

	/**
	 * Sums the same terms encode writes. The example above gives 4 plus the unknown byte count,
	 * and any mismatch with encode corrupts enclosing length prefixes.
	 */
	override fun encodedSize(`value`: CaptureConfig): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.client != Client.Client_IOS) {
			size += Client.ADAPTER.encodedSizeWithTag(1, `value`.client)
		}
		if (`value`.fps != Fps.FPS_30) {
			size += Fps.ADAPTER.encodedSizeWithTag(2, `value`.fps)
		}
		if (`value`.frameQuality != FrameQuality.QUALITY_Unknown) {
			size += FrameQuality.ADAPTER.encodedSizeWithTag(3, `value`.frameQuality)
		}
		if (`value`.cursorCapture) {
			size += ProtoAdapter.BOOL.encodedSizeWithTag(4, `value`.cursorCapture)
		}
		if (`value`.screenId != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(5, `value`.screenId)
		}
		if (`value`.resolutionWidth != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(6, `value`.resolutionWidth)
		}
		if (`value`.resolutionHeight != 0) {
			size += ProtoAdapter.INT32.encodedSizeWithTag(7, `value`.resolutionHeight)
		}
		if (`value`.configFlag != 0L) {
			size += ProtoAdapter.INT64.encodedSizeWithTag(8, `value`.configFlag)
		}
		return size
	}
}
