/*
 * Converts CaptureParams to and from proto3 bytes. encodedSize, both encode methods and decode
 * must use the same five tags and the same default checks, so a field skipped by one is skipped by
 * all and reads back as its default. The forward writer emits tags 1 to 5 and then the unknown
 * bytes. The reverse writer does the mirror order so that both produce the same output. decode
 * starts from the defaults and overwrites each field as its tag arrives.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for CaptureParams: three enums on tags 1 to 3 and two ScreenResolution messages on tags 4
 * and 5. Enums at their default and absent sizes are left off the wire.
 */
class CaptureParamsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<CaptureParams>(fieldEncoding, type, null, syntax, identity as CaptureParams?) {
    // No field of CaptureParams is redacted.
    override fun redact(value: CaptureParams): CaptureParams = value

    /**
     * For a fresh CaptureParams with default enums and both sizes null, every check fails and the
     * result is just unknownFields.size, which is 0. encode then writes nothing.
     */
    override fun encodedSize(value: CaptureParams): Int {
        var size = value.unknownFields.size
        if (value.fps != Fps.FPS_30) size += Fps.ADAPTER.encodedSizeWithTag(1, value.fps)
        if (value.quality != VideoQuality.VideoQuality_UNKNOWN) size += VideoQuality.ADAPTER.encodedSizeWithTag(2, value.quality)
        if (value.chooseType != ChooseType.ChooseType_UNKNOWN) size += ChooseType.ADAPTER.encodedSizeWithTag(3, value.chooseType)
        // For a nested message the size covers the tag, the length prefix and the ScreenResolution
        // body.
        if (value.currentResolution != null) size += ScreenResolution.ADAPTER.encodedSizeWithTag(4, value.currentResolution)
        if (value.chooseResolution != null) size += ScreenResolution.ADAPTER.encodedSizeWithTag(5, value.chooseResolution)
        return size
    }

    override fun encode(writer: ProtoWriter, value: CaptureParams) {
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
        if (value.quality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 2, value.quality)
        if (value.chooseType != ChooseType.ChooseType_UNKNOWN) ChooseType.ADAPTER.encodeWithTag(writer, 3, value.chooseType)
        // Only null leaves a size out. A ScreenResolution whose own fields are all at their
        // defaults is still written as an empty length-delimited entry, so it decodes back as a
        // non-null object rather than null.
        if (value.currentResolution != null) ScreenResolution.ADAPTER.encodeWithTag(writer, 4, value.currentResolution)
        if (value.chooseResolution != null) ScreenResolution.ADAPTER.encodeWithTag(writer, 5, value.chooseResolution)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: CaptureParams) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        // The two sizes come before the enums here, so that the finished bytes match the forward
        // order of 1 to 5.
        if (value.chooseResolution != null) ScreenResolution.ADAPTER.encodeWithTag(writer, 5, value.chooseResolution)
        if (value.currentResolution != null) ScreenResolution.ADAPTER.encodeWithTag(writer, 4, value.currentResolution)
        if (value.chooseType != ChooseType.ChooseType_UNKNOWN) ChooseType.ADAPTER.encodeWithTag(writer, 3, value.chooseType)
        if (value.quality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 2, value.quality)
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
    }

    override fun decode(reader: ProtoReader): CaptureParams {
        // These starting values match the values that encode skips, so a missing tag decodes to
        // exactly the value that was left out.
        var fps = Fps.FPS_30
        var quality = VideoQuality.VideoQuality_UNKNOWN
        var chooseType = ChooseType.ChooseType_UNKNOWN
        var currentResolution: ScreenResolution? = null
        var chooseResolution: ScreenResolution? = null
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // If the number is not a known Fps constant, fps keeps its default of FPS_30, and
                // the raw number is kept with the unknown fields.
                1 -> try {
                    fps = Fps.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> try {
                    quality = VideoQuality.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // As with tag 1, the field stays at its default and the number is kept so that
                    // re-encoding writes it back.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> try {
                    chooseType = ChooseType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                // If tag 4 or tag 5 appears more than once, the later entry replaces the earlier
                // one.
                4 -> currentResolution = ScreenResolution.ADAPTER.decode(reader)
                5 -> chooseResolution = ScreenResolution.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // unknownFields holds the bytes of unrecognised tags and the enum numbers recorded above,
        // so encoding this object again writes them back after the known fields.
        return CaptureParams(fps, quality, chooseType, currentResolution, chooseResolution, unknownFields)
    }
}
