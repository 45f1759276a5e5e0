/*
 * Encodes and decodes MumuSettingRange on the protobuf wire through Wire's ProtoAdapter.
 * encodedSize, the forward encode and the reverse encode share one rule for which fields to skip,
 * so the computed size matches the bytes written. decode starts each field from the value the
 * encoders skip, so an omitted field reads back as what was sent. Nested values are handed to the
 * adapters of OneKeyMultiValue, SettingRangePerformance and SettingRangeResolution. Any tag
 * outside 1 to 5 survives a round trip in unknownFields.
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
 * Codec for MumuSettingRange, its five fields on tags 1 to 5 in the order the message declares
 * them. The tag numbers are this build's own because the tree gives none (the remote PC here is
 * this build's own stand-in using the same class). vmIndex 0, an empty language and absent ranges
 * are left off the wire.
 */
class SettingRangeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<MumuSettingRange>(fieldEncoding, type, null, syntax, identity as MumuSettingRange?) {
    // No field of MumuSettingRange is redacted.
    override fun redact(value: MumuSettingRange): MumuSettingRange = value

    /**
     * Example: vmIndex 3 with every other field at its default gives one tag byte plus one varint
     * byte, so 2 plus the unknown-field length. A negative vmIndex takes ten bytes, because INT32
     * sign-extends it to 64 bits.
     */
    override fun encodedSize(value: MumuSettingRange): Int {
        var size = value.unknownFields.size
        if (value.vmIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.vmIndex)
        if (value.language != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.language)
        if (value.renderList != null) size += OneKeyMultiValue.ADAPTER.encodedSizeWithTag(3, value.renderList)
        if (value.performanceList != null) size += SettingRangePerformance.ADAPTER.encodedSizeWithTag(4, value.performanceList)
        if (value.resolutionList != null) size += SettingRangeResolution.ADAPTER.encodedSizeWithTag(5, value.resolutionList)
        return size
    }

    override fun encode(writer: ProtoWriter, value: MumuSettingRange) {
        if (value.vmIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.vmIndex)
        if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language)
        if (value.renderList != null) OneKeyMultiValue.ADAPTER.encodeWithTag(writer, 3, value.renderList)
        if (value.performanceList != null) SettingRangePerformance.ADAPTER.encodeWithTag(writer, 4, value.performanceList)
        if (value.resolutionList != null) SettingRangeResolution.ADAPTER.encodeWithTag(writer, 5, value.resolutionList)
        // Unknown fields come after the known ones, matching the last term that encodedSize adds.
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Writing unknownFields first and tag 1 last yields the same byte layout as the forward
     * encode: known fields in rising tag order, then unknown fields.
     */
    override fun encode(writer: ReverseProtoWriter, value: MumuSettingRange) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.resolutionList != null) SettingRangeResolution.ADAPTER.encodeWithTag(writer, 5, value.resolutionList)
        if (value.performanceList != null) SettingRangePerformance.ADAPTER.encodeWithTag(writer, 4, value.performanceList)
        if (value.renderList != null) OneKeyMultiValue.ADAPTER.encodeWithTag(writer, 3, value.renderList)
        if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language)
        if (value.vmIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.vmIndex)
    }

    override fun decode(reader: ProtoReader): MumuSettingRange {
        var vmIndex = 0
        var language = ""
        var renderList: OneKeyMultiValue? = null
        var performanceList: SettingRangePerformance? = null
        var resolutionList: SettingRangeResolution? = null
        // forEachTag reads until the message ends and returns the bytes of every tag passed to
        // readUnknownField. A tag seen twice keeps only the later value, and nested messages on a
        // repeated tag are replaced, not merged.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> vmIndex = ProtoAdapter.INT32.decode(reader)
                2 -> language = ProtoAdapter.STRING.decode(reader)
                3 -> renderList = OneKeyMultiValue.ADAPTER.decode(reader)
                4 -> performanceList = SettingRangePerformance.ADAPTER.decode(reader)
                5 -> resolutionList = SettingRangeResolution.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // Arguments are passed by position, so this order must follow the MumuSettingRange
        // constructor, with unknownFields last.
        return MumuSettingRange(vmIndex, language, renderList, performanceList, resolutionList, unknownFields)
    }
}
