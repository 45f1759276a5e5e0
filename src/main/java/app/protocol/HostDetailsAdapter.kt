package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for SettingRangeResolution: the eight strings on tags 1 to 8, the three MinMax ranges on
 * tags 9 to 11 and the offered resolutions (repeated string) on tag 12, in the order the message
 * declares them. The tag numbers are this build's own because the tree gives none (the remote PC
 * here is this build's own stand-in using the same class). Empty strings and absent ranges are
 * left off the wire.
 */
class HostDetailsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<SettingRangeResolution>(fieldEncoding, type, null, syntax, identity as SettingRangeResolution?) {
    // No field of SettingRangeResolution is redacted.
    override fun redact(value: SettingRangeResolution): SettingRangeResolution = value

    // The eight string fields in tag order, 1 to 8.
    private fun strings(value: SettingRangeResolution): List<String> = listOf(
        value.key, value.keyCustomResolutionWidth, value.keyCustomResolutionHeight, value.keyCustomResolutionDpi,
        value.currentValue, value.currentCustomWidth, value.currentCustomHeight, value.currentCustomDpi,
    )

    // The three ranges in tag order, 9 to 11.
    private fun ranges(value: SettingRangeResolution): List<MinMax?> =
        listOf(value.rangeResolutionWidth, value.rangeResolutionHeight, value.rangeResolutionDpi)

    override fun encodedSize(value: SettingRangeResolution): Int {
        var size = value.unknownFields.size
        strings(value).forEachIndexed { i, s -> if (s != "") size += ProtoAdapter.STRING.encodedSizeWithTag(i + 1, s) }
        ranges(value).forEachIndexed { i, r -> if (r != null) size += MinMax.ADAPTER.encodedSizeWithTag(i + 9, r) }
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.listResolution)
        return size
    }

    override fun encode(writer: ProtoWriter, value: SettingRangeResolution) {
        strings(value).forEachIndexed { i, s -> if (s != "") ProtoAdapter.STRING.encodeWithTag(writer, i + 1, s) }
        ranges(value).forEachIndexed { i, r -> if (r != null) MinMax.ADAPTER.encodeWithTag(writer, i + 9, r) }
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.listResolution)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SettingRangeResolution) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.listResolution)
        ranges(value).withIndex().reversed().forEach { (i, r) -> if (r != null) MinMax.ADAPTER.encodeWithTag(writer, i + 9, r) }
        strings(value).withIndex().reversed().forEach { (i, s) -> if (s != "") ProtoAdapter.STRING.encodeWithTag(writer, i + 1, s) }
    }

    override fun decode(reader: ProtoReader): SettingRangeResolution {
        val strings = Array(8) { "" }
        val ranges = arrayOfNulls<MinMax>(3)
        val listResolution = ArrayList<String>()
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                in 1..8 -> strings[tag - 1] = ProtoAdapter.STRING.decode(reader)
                in 9..11 -> ranges[tag - 9] = MinMax.ADAPTER.decode(reader)
                12 -> listResolution.add(ProtoAdapter.STRING.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return SettingRangeResolution(
            strings[0], strings[1], strings[2], strings[3],
            strings[4], strings[5], strings[6], strings[7],
            ranges[0], ranges[1], ranges[2],
            listResolution, unknownFields,
        )
    }
}
