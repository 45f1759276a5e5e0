package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

internal class VideoQualityInfoAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<VideoQualitySetting>(fieldEncoding, messageClass, syntax, identity) {
    /**
     * This message has a single enum field. Without tag 1 the result holds VideoQuality_UNKNOWN,
     * the same value encode omits.
     */
    override fun decode(reader: ScreenBridge): VideoQualitySetting {
        var frameQuality = VideoQuality.VideoQuality_UNKNOWN

        val token = reader.mark()
        while (true) {
            // The cast fails with ClassCastException for any other delegate type.
            val fieldTag = (reader.delegate as ReaderSource).nextTag()
            when (fieldTag) {
                -1 -> break
                1 -> {
                    try {
                        frameQuality = VideoQuality.ADAPTER.decode(reader)
                    } catch (e: UnknownEnumException) {
                        // An unrecognised enum number does not abort decoding. frameQuality stays
                        // VideoQuality_UNKNOWN and the raw number is recorded with tag 1.
                        reader.writeVarint(
                            fieldTag,
                            e.value.toLong()
                        )
                    }
                }

                else -> reader.skipBytes(fieldTag)
            }
        }

        val fieldBytes = reader.getRecord(token)
        return VideoQualitySetting(
            frameQuality,
            fieldBytes
        )
    }

    override fun encode(writer: TaggedHolder, item: VideoQualitySetting) {
        if (item.frameQuality !== VideoQuality.VideoQuality_UNKNOWN) {
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, item.frameQuality)
        }
        writer.writeValue(item.unknownFields)
    }

    override fun encodeReversed(writer: ReverseProtoWriter, item: VideoQualitySetting) {
        // Writing unknown bytes first in reverse places them after field 1, as in encode.
        writer.writeBytes(item.unknownFields)
        if (item.frameQuality !== VideoQuality.VideoQuality_UNKNOWN) {
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, item.frameQuality)
        }
    }

    override fun encodedSize(item: VideoQualitySetting): Int {
        val accumulator = item.unknownFields.size
        // An UNKNOWN value costs only the unknown-field bytes, matching encode's skip.
        if (item.frameQuality === VideoQuality.VideoQuality_UNKNOWN) return accumulator
        return accumulator + VideoQuality.ADAPTER.encodedSizeWithTag(1, item.frameQuality)
    }
}
