package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for SystemMetrics: metrics (packed enum list) on tag 1, response on 2, general on 3 and
 * setting on 4. The tag numbers are this build's own because the tree gives none. A field at its
 * default is left off the wire; an unknown metric value is kept as an unknown field.
 */
class SystemMetricsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<SystemMetrics>(fieldEncoding, type, null, syntax, identity as SystemMetrics?) {
    // No field of SystemMetrics is redacted.
    override fun redact(value: SystemMetrics): SystemMetrics = value

    override fun decode(reader: ProtoReader): SystemMetrics {
        val metrics = ArrayList<MetricTypeConstants>()
        var response = ""
        var general: GeneralMetric? = null
        var setting: SettingMetric? = null
        val start = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            when (tag) {
                -1 -> break
                1 -> try {
                    metrics.add(MetricTypeConstants.ADAPTER.decode(reader))
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> response = ProtoAdapter.STRING.decode(reader)
                3 -> general = GeneralMetric.ADAPTER.decode(reader)
                4 -> setting = SettingMetric.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return SystemMetrics(metrics, response, general, setting, reader.endMessageAndGetUnknownFields(start))
    }

    override fun encode(writer: ProtoWriter, value: SystemMetrics) {
        MetricTypeConstants.ADAPTER.asPacked().encodeWithTag(writer, 1, value.metrics)
        if (value.response != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.response)
        if (value.general != null) GeneralMetric.ADAPTER.encodeWithTag(writer, 3, value.general)
        if (value.setting != null) SettingMetric.ADAPTER.encodeWithTag(writer, 4, value.setting)
        writer.writeBytes(value.unknownFields)
    }

    // Fields go in falling tag order because the reverse writer fills the output from the end.
    override fun encode(writer: ReverseProtoWriter, value: SystemMetrics) {
        writer.writeBytes(value.unknownFields)
        if (value.setting != null) SettingMetric.ADAPTER.encodeWithTag(writer, 4, value.setting)
        if (value.general != null) GeneralMetric.ADAPTER.encodeWithTag(writer, 3, value.general)
        if (value.response != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.response)
        MetricTypeConstants.ADAPTER.asPacked().encodeWithTag(writer, 1, value.metrics)
    }

    // This must skip defaults exactly as encode does.
    override fun encodedSize(value: SystemMetrics): Int {
        var size = value.unknownFields.size
        size += MetricTypeConstants.ADAPTER.asPacked().encodedSizeWithTag(1, value.metrics)
        if (value.response != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.response)
        if (value.general != null) size += GeneralMetric.ADAPTER.encodedSizeWithTag(3, value.general)
        if (value.setting != null) size += SettingMetric.ADAPTER.encodedSizeWithTag(4, value.setting)
        return size
    }
}
