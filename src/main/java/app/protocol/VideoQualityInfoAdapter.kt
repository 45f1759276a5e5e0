/*
 * Converts VideoQualitySetting to and from the protobuf wire format. Its only known field is a
 * VideoQuality enum at tag 1. Decoding defaults that field to VideoQuality_UNKNOWN and keeps every
 * other tag as unknown bytes. An enum number the enum does not define is also kept as unknown
 * bytes. Both encoders and encodedSize leave the field out when it equals VideoQuality_UNKNOWN.
 */
package app.protocol

import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class VideoQualityInfoAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<VideoQualitySetting>(fieldEncoding, messageClass, null, syntax, identity as VideoQualitySetting?) {
    // No field of VideoQualitySetting is redacted.
    override fun redact(value: VideoQualitySetting): VideoQualitySetting = value

    /**
     * A message without tag 1 decodes to VideoQuality_UNKNOWN. If tag 1 repeats, the last value
     * wins.
     */
    override fun decode(reader: ProtoReader): VideoQualitySetting {
        var frameQuality = VideoQuality.VideoQuality_UNKNOWN

        val token = reader.beginMessage()
        while (true) {
            val fieldTag = reader.nextTag()
            when (fieldTag) {
                -1 -> break
                1 -> {
                    try {
                        frameQuality = VideoQuality.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // An enum number not defined in VideoQuality leaves frameQuality at the
                        // default. The raw number is stored as a varint under tag 1 so it survives
                        // re-encoding.
                        reader.addUnknownField(
                            fieldTag, FieldEncoding.VARINT,
                            e.value.toLong()
                        )
                    }
                }

                else -> reader.readUnknownField(fieldTag)
            }
        }

        // The token from beginMessage closes the message and returns the preserved unknown bytes.
        val fieldBytes = reader.endMessageAndGetUnknownFields(token)
        return VideoQualitySetting(
            frameQuality,
            fieldBytes
        )
    }

    /**
     * The known field comes first and the unknown bytes follow.
     */
    override fun encode(writer: ProtoWriter, item: VideoQualitySetting) {
        if (item.frameQuality !== VideoQuality.VideoQuality_UNKNOWN) {
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, item.frameQuality)
        }
        writer.writeBytes(item.unknownFields)
    }

    /**
     * The unknown bytes are written first because ReverseProtoWriter builds from the end, so the
     * output order matches the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, item: VideoQualitySetting) {
        writer.writeBytes(item.unknownFields)
        if (item.frameQuality !== VideoQuality.VideoQuality_UNKNOWN) {
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, item.frameQuality)
        }
    }

    override fun encodedSize(item: VideoQualitySetting): Int {
        val accumulator = item.unknownFields.size
        // For example, with the default quality and no unknown bytes the size is 0, matching the
        // empty output of both encoders.
        if (item.frameQuality === VideoQuality.VideoQuality_UNKNOWN) return accumulator
        return accumulator + VideoQuality.ADAPTER.encodedSizeWithTag(1, item.frameQuality)
    }
}
