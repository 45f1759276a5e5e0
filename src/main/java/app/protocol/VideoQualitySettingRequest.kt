/*
 * Defines VideoQualitySettingRequest, an immutable proto3 message holding one VideoQuality enum at
 * tag 1, together with its Wire adapter. The class gives value equality, a cached hash, a text
 * form and copy, and refuses builders. The adapter omits frameQuality when it is
 * VideoQuality_UNKNOWN and decodes a missing tag as that same value. Numbers outside the known
 * enum are carried in unknownFields, so they survive decode and re-encode.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/*
 * Setting Requests
 */
class VideoQualitySettingRequest(
    val frameQuality: VideoQuality,
    unknownFields: ByteString
) : com.squareup.wire.Message<VideoQualitySettingRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; derive changed instances with copy.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VideoQualitySettingRequest) return false
        // Unknown fields are part of equality. A message holding an unrecognized quality number in
        // unknownFields therefore differs from one without it, even though both read
        // VideoQuality_UNKNOWN.
        if (unknownFields != other.unknownFields) return false
        if (frameQuality != other.frameQuality) return false
        return true
    }

    override fun hashCode(): Int {
        // 0 in super.hashCode means not yet computed, so a computed value of 0 is recomputed on
        // each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + frameQuality.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """frameQuality=$frameQuality"""
        return result.joinToString(prefix = "VideoQualitySettingReqeust{", separator = ", ", postfix = "}")
    }

    fun copy(frameQuality: VideoQuality = this.frameQuality, unknownFields: ByteString = this.unknownFields): VideoQualitySettingRequest =
            VideoQualitySettingRequest(frameQuality, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VideoQualitySettingRequest> = object : ProtoAdapter<VideoQualitySettingRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            VideoQualitySettingRequest::class,
            null,
            Syntax.PROTO_3,
            null
        ) {


            // With no unknown fields this is either 0 bytes, for VideoQuality_UNKNOWN, or a key
            // byte plus the enum's varint, which is 2 bytes for a constant numbered 0 to 127.
            override fun encodedSize(value: VideoQualitySettingRequest): Int {
                var result = value.unknownFields.size
                if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) result += VideoQuality.ADAPTER.encodedSizeWithTag(1, value.frameQuality)
                return result
            }
            
            override fun encode(writer: ProtoWriter, value: VideoQualitySettingRequest) {
                if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 1, value.frameQuality)
                writer.writeBytes(value.unknownFields)
            }
            
            // Unknown fields are prepended first so they end up after tag 1 in the output,
            // matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: VideoQualitySettingRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 1, value.frameQuality)
            }
            
            override fun decode(reader: ProtoReader): VideoQualitySettingRequest {
                var frameQuality: VideoQuality = VideoQuality.VideoQuality_UNKNOWN
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // An unrecognized number leaves frameQuality at VideoQuality_UNKNOWN and
                        // is stored under tag 1 as a varint unknown field. encode then skips
                        // frameQuality and emits the number from unknownFields, so the original
                        // value goes back out.
                        1 -> try {
                            frameQuality = VideoQuality.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return VideoQualitySettingRequest(frameQuality, unknownFields)
            }
            
            // Keeps frameQuality and drops unknown fields, including any unrecognized quality
            // number held there.
            override fun redact(value: VideoQualitySettingRequest): VideoQualitySettingRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
            
        }
    }
}
