/*
 * Holds a message whose content is never parsed into fields. Its adapter reads every tag as an
 * unknown field and keeps the raw bytes, and both encode overloads write those bytes back as they
 * came. Equality and hashing therefore rest only on those unknown-field bytes. encodedSize reports
 * their length so a parent message can frame the value with a tag and a length prefix.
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

/**
 * The setting part of SystemMetrics (SystemMetrics.setting, metric METRIC_SETTING). The tree reads
 * no field of it, so it carries only what arrives on the wire, kept as unknown fields and written
 * back unchanged.
 */
class SettingMetric(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SettingMetric, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SettingMetric) return false
        // Two instances decoded from identical bytes are equal, and instances from different bytes
        // are not, even when neither carries a known field.
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The braces stay empty because the content is never parsed, so the bytes are not shown.
     */
    override fun toString(): String = "SettingMetric{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SettingMetric> = object : ProtoAdapter<SettingMetric>(
            FieldEncoding.LENGTH_DELIMITED,
            SettingMetric::class,
            null,
            Syntax.PROTO_3,
            null,
        ) {
            override fun redact(value: SettingMetric): SettingMetric = value

            override fun decode(reader: ProtoReader): SettingMetric {
                // beginMessage returns a token that endMessageAndGetUnknownFields needs later to
                // return exactly the bytes this message collected.
                val start = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // Every tag goes here, so every field the sender wrote is kept byte for byte.
                    reader.readUnknownField(tag)
                }
                // A message with no fields decodes to an instance whose unknownFields is empty.
                return SettingMetric(reader.endMessageAndGetUnknownFields(start))
            }

            override fun encode(writer: ProtoWriter, value: SettingMetric) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SettingMetric) {
                writer.writeBytes(value.unknownFields)
            }

            // The size is the raw byte count that both encode overloads write; encodedSizeWithTag
            // in the parent adds the tag and length prefix.
            override fun encodedSize(value: SettingMetric): Int = value.unknownFields.size
        }
    }
}
