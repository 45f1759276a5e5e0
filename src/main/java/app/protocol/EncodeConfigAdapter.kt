/*
 * Turns CaptureSettingRequest into protobuf bytes and back for Wire. encodedSize and both encode
 * overloads apply one default test per field, and the test must stay the same in all three so the
 * reported size matches the bytes. decode starts each field at that same default, so a skipped
 * field reads back unchanged. When an enum tag's value matches no constant, the field stays at its
 * default and the raw number is kept in unknownFields, which both encoders write after tag 12.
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
 * Codec for CaptureSettingRequest, its twelve fields on tags 1 to 12 in the order the message
 * declares them; fields at their proto3 default are left off the wire. The tag numbers are this
 * build's own because the tree gives none (the remote PC here is this build's own stand-in using
 * the same class).
 */
class EncodeConfigAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<CaptureSettingRequest>(fieldEncoding, type, null, syntax, identity as CaptureSettingRequest?) {
    // No field of CaptureSettingRequest is redacted.
    override fun redact(value: CaptureSettingRequest): CaptureSettingRequest = value

    /**
     * Adds key plus payload for each non-default field to the preserved unknown bytes. Example:
     * cursorCapture true, width 1920 and height 1080, with everything else at its default, gives 2
     * (tag 3) + 3 (tag 5, since 1920 needs two varint bytes) + 3 (tag 6, 1080 likewise) = 8 bytes.
     */
    override fun encodedSize(value: CaptureSettingRequest): Int {
        var size = value.unknownFields.size
        // The skipped value for fps is FPS_30, not an UNKNOWN constant. decode uses FPS_30 as its
        // start value, so a request at FPS_30 writes nothing on tag 1 and still reads back as
        // FPS_30.
        if (value.fps != Fps.FPS_30) size += Fps.ADAPTER.encodedSizeWithTag(1, value.fps)
        if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) size += VideoQuality.ADAPTER.encodedSizeWithTag(2, value.frameQuality)
        // Booleans are written only when true; false is the default.
        if (value.cursorCapture != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.cursorCapture)
        if (value.screenId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.screenId)
        if (value.resolutionWidth != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.resolutionWidth)
        if (value.resolutionHeight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.resolutionHeight)
        if (value.chormaFormat != ChromaFormat.ChromaFormat_UNKNOWN) size += ChromaFormat.ADAPTER.encodedSizeWithTag(7, value.chormaFormat)
        if (value.maxCustomBitrate != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.maxCustomBitrate)
        if (value.dpiScale != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.dpiScale)
        if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) size += ChooseType.ADAPTER.encodedSizeWithTag(10, value.resolutionType)
        if (value.enableHdr != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.enableHdr)
        // frameQuality and autoFrameQuality share the VideoQuality adapter and default but sit on
        // separate tags, 2 and 12.
        if (value.autoFrameQuality != VideoQuality.VideoQuality_UNKNOWN) size += VideoQuality.ADAPTER.encodedSizeWithTag(12, value.autoFrameQuality)
        return size
    }

    /**
     * Writes in ascending tag order, with unknownFields last.
     */
    override fun encode(writer: ProtoWriter, value: CaptureSettingRequest) {
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
        if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 2, value.frameQuality)
        if (value.cursorCapture != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.cursorCapture)
        // A screenId of 0 counts as unset and is not sent.
        if (value.screenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.screenId)
        if (value.resolutionWidth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.resolutionWidth)
        if (value.resolutionHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.resolutionHeight)
        if (value.chormaFormat != ChromaFormat.ChromaFormat_UNKNOWN) ChromaFormat.ADAPTER.encodeWithTag(writer, 7, value.chormaFormat)
        if (value.maxCustomBitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.maxCustomBitrate)
        if (value.dpiScale != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.dpiScale)
        if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) ChooseType.ADAPTER.encodeWithTag(writer, 10, value.resolutionType)
        if (value.enableHdr != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.enableHdr)
        if (value.autoFrameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 12, value.autoFrameQuality)
        // Anything decode could not place, including raw enum numbers, is echoed here unchanged
        // after tag 12.
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Produces the same bytes as the forward overload: each test is the same and only the order of
     * the calls is mirrored.
     */
    override fun encode(writer: ReverseProtoWriter, value: CaptureSettingRequest) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.autoFrameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 12, value.autoFrameQuality)
        if (value.enableHdr != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.enableHdr)
        if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) ChooseType.ADAPTER.encodeWithTag(writer, 10, value.resolutionType)
        if (value.dpiScale != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.dpiScale)
        if (value.maxCustomBitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.maxCustomBitrate)
        if (value.chormaFormat != ChromaFormat.ChromaFormat_UNKNOWN) ChromaFormat.ADAPTER.encodeWithTag(writer, 7, value.chormaFormat)
        if (value.resolutionHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.resolutionHeight)
        if (value.resolutionWidth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.resolutionWidth)
        if (value.screenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.screenId)
        if (value.cursorCapture != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.cursorCapture)
        if (value.frameQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer, 2, value.frameQuality)
        // Tag 1 is written last here, so in the finished buffer it comes first.
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
    }

    /**
     * Each start value equals the value its encode test skips, so an absent tag and a default
     * value decode alike. An empty input yields FPS_30, with every other field at zero, false or
     * its UNKNOWN constant.
     */
    override fun decode(reader: ProtoReader): CaptureSettingRequest {
        var fps: Fps = Fps.FPS_30
        var frameQuality: VideoQuality = VideoQuality.VideoQuality_UNKNOWN
        var cursorCapture: Boolean = false
        var screenId: Int = 0
        var resolutionWidth: Int = 0
        var resolutionHeight: Int = 0
        var chormaFormat: ChromaFormat = ChromaFormat.ChromaFormat_UNKNOWN
        var maxCustomBitrate: Int = 0
        var dpiScale: Int = 0
        var resolutionType: ChooseType = ChooseType.ChooseType_UNKNOWN
        var enableHdr: Boolean = false
        var autoFrameQuality: VideoQuality = VideoQuality.VideoQuality_UNKNOWN
        // forEachTag returns the bytes of every tag passed to readUnknownField or addUnknownField.
        // A scalar or enum tag seen twice keeps its later value.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // When Fps.ADAPTER throws EnumConstantNotFoundException, fps stays FPS_30, so
                // encode skips tag 1 and then writes the raw number from unknownFields after tag
                // 12.
                1 -> try {
                    fps = Fps.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> try {
                    frameQuality = VideoQuality.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> cursorCapture = ProtoAdapter.BOOL.decode(reader)
                4 -> screenId = ProtoAdapter.INT32.decode(reader)
                5 -> resolutionWidth = ProtoAdapter.INT32.decode(reader)
                6 -> resolutionHeight = ProtoAdapter.INT32.decode(reader)
                7 -> try {
                    chormaFormat = ChromaFormat.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                8 -> maxCustomBitrate = ProtoAdapter.INT32.decode(reader)
                9 -> dpiScale = ProtoAdapter.INT32.decode(reader)
                10 -> try {
                    resolutionType = ChooseType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                11 -> enableHdr = ProtoAdapter.BOOL.decode(reader)
                12 -> try {
                    autoFrameQuality = VideoQuality.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        // Arguments go positionally in tag order, 1 to 12, followed by unknownFields, so they rely
        // on the constructor declaring its parameters in that same order.
        return CaptureSettingRequest(fps, frameQuality, cursorCapture, screenId, resolutionWidth, resolutionHeight, chormaFormat, maxCustomBitrate, dpiScale, resolutionType, enableHdr, autoFrameQuality, unknownFields)
    }
}
