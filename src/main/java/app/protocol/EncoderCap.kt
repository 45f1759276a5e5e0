/*
 * Holds one encoder capability as five immutable values and converts it to and from proto3 bytes
 * through EncoderCapAdapter, which the Message base receives from the companion ADAPTER. Encoding
 * leaves out any field equal to its default (0 or the UNKNOWN enum constant), so a default field
 * and an absent one decode to the same value. Decoding starts every field at its default,
 * overwrites it for each tag seen, and keeps unrecognised tags and unmapped enum numbers in
 * unknownFields, which both encoders write back out after the known fields.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * What one encoder of the remote PC can produce (listed in CodecNegotiation): the counterpart of
 * DecoderCap, with the same five fields on the same tags 1 to 5 as DecoderCapAdapter.
 */
class EncoderCap(
    @JvmField val fps: Int = 0,
    @JvmField val codecType: CodecTypeConstants = CodecTypeConstants.CodecType_UNKNOWN,
    @JvmField val resolutionWidth: Int = 0,
    @JvmField val resolutionHeight: Int = 0,
    @JvmField val chromaFormat: ChromaFormat = ChromaFormat.ChromaFormat_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EncoderCap, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EncoderCap) return false
        // Retained unknown bytes count, so two values with equal fields but different leftover
        // wire data, such as an enum number this build cannot map, are not equal.
        if (unknownFields != other.unknownFields) return false
        return fps == other.fps && codecType == other.codecType &&
            resolutionWidth == other.resolutionWidth && resolutionHeight == other.resolutionHeight &&
            chromaFormat == other.chromaFormat
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The base caches the hash, with 0 meaning not yet computed; a hash that really is 0 is
        // recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + fps
            result = result * 37 + codecType.hashCode()
            result = result * 37 + resolutionWidth
            result = result * 37 + resolutionHeight
            result = result * 37 + chromaFormat.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "EncoderCap{fps=$fps, codecType=$codecType, resolutionWidth=$resolutionWidth, " +
            "resolutionHeight=$resolutionHeight, chromaFormat=$chromaFormat}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EncoderCap> = EncoderCapAdapter(
            FieldEncoding.LENGTH_DELIMITED, EncoderCap::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for EncoderCap; fields at their proto3 default are left off the wire. */
class EncoderCapAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<EncoderCap>(fieldEncoding, type, null, syntax, identity as EncoderCap?) {
    // No field of EncoderCap is redacted.
    override fun redact(value: EncoderCap): EncoderCap = value

    /**
     * This must leave out exactly the fields encode leaves out, or a length prefix written from
     * this size would not match the bytes. Example: fps 30 with every other field at its default
     * and no unknown bytes gives 1 tag byte plus 1 varint byte, so 2.
     */
    override fun encodedSize(value: EncoderCap): Int {
        var size = value.unknownFields.size
        if (value.fps != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.fps)
        if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN) size += CodecTypeConstants.ADAPTER.encodedSizeWithTag(2, value.codecType)
        if (value.resolutionWidth != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.resolutionWidth)
        if (value.resolutionHeight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.resolutionHeight)
        if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN) size += ChromaFormat.ADAPTER.encodedSizeWithTag(5, value.chromaFormat)
        return size
    }

    override fun encode(writer: ProtoWriter, value: EncoderCap) {
        if (value.fps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.fps)
        if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN) CodecTypeConstants.ADAPTER.encodeWithTag(writer, 2, value.codecType)
        if (value.resolutionWidth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.resolutionWidth)
        if (value.resolutionHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.resolutionHeight)
        if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN) ChromaFormat.ADAPTER.encodeWithTag(writer, 5, value.chromaFormat)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Unknown bytes go first and tags run from 5 down to 1 because the reverse writer fills from
     * the end, so the output matches the forward encoder: known fields in rising tag order, then
     * the unknown bytes.
     */
    override fun encode(writer: ReverseProtoWriter, value: EncoderCap) {
        writer.writeBytes(value.unknownFields)
        if (value.chromaFormat != ChromaFormat.ChromaFormat_UNKNOWN) ChromaFormat.ADAPTER.encodeWithTag(writer, 5, value.chromaFormat)
        if (value.resolutionHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.resolutionHeight)
        if (value.resolutionWidth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.resolutionWidth)
        if (value.codecType != CodecTypeConstants.CodecType_UNKNOWN) CodecTypeConstants.ADAPTER.encodeWithTag(writer, 2, value.codecType)
        if (value.fps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.fps)
    }

    override fun decode(reader: ProtoReader): EncoderCap {
        var fps = 0
        var codecType = CodecTypeConstants.CodecType_UNKNOWN
        var resolutionWidth = 0
        var resolutionHeight = 0
        var chromaFormat = ChromaFormat.ChromaFormat_UNKNOWN
        // forEachTag reads to the end of the message and returns the bytes recorded by
        // readUnknownField and addUnknownField; a tag seen twice keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> fps = ProtoAdapter.INT32.decode(reader)
                // A number the enum adapter cannot map leaves codecType at UNKNOWN and is stored
                // as a varint on tag 2, so re-encoding still sends it.
                2 -> try {
                    codecType = CodecTypeConstants.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> resolutionWidth = ProtoAdapter.INT32.decode(reader)
                4 -> resolutionHeight = ProtoAdapter.INT32.decode(reader)
                5 -> try {
                    chromaFormat = ChromaFormat.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        // Absent fields arrive here at their defaults, so an empty input gives the same value as
        // EncoderCap().
        return EncoderCap(fps, codecType, resolutionWidth, resolutionHeight, chromaFormat, unknownFields)
    }
}
