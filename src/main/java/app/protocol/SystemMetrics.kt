/*
 * Holds one proto3 message that carries a list of MetricTypeConstants, a response string, and
 * optional GeneralMetric and SettingMetric parts. Instances are immutable: newBuilder always
 * throws. equals and hashCode cover the same four fields plus unknownFields. Encoding and decoding
 * go through the companion ADAPTER, built from SystemMetricsAdapter.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class SystemMetrics(
    metrics: List<MetricTypeConstants>,
    response: String = "",
    general: GeneralMetric? = null,
    setting: SettingMetric? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemMetrics, Nothing>(ADAPTER, unknownFields) {
    /**
     * The list is stored as the result of immutableCopyOf, not as the caller's own list reference.
     * equals compares the stored lists element by element, in order.
     */
    @JvmField
    val metrics: List<MetricTypeConstants> = immutableCopyOf("metrics", metrics)

    @JvmField
    val response: String = response

    @JvmField
    val general: GeneralMetric? = general

    @JvmField
    val setting: SettingMetric? = setting

    override fun newBuilder(): Nothing {
        throw IllegalStateException()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SystemMetrics) return false
        if (unknownFields != other.unknownFields) return false
        return metrics == other.metrics && response == other.response &&
            general == other.general && setting == other.setting
    }

    /**
     * Caches the hash in the base class's slot, with 0 meaning not computed yet. The fields are
     * folded with a factor of 37 in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + metrics.hashCode()
            result = result * 37 + response.hashCode()
            result = result * 37 + (general?.hashCode() ?: 0)
            result = result * 37 + (setting?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * metrics is printed only when it is non-empty, while response is always printed, passed
     * through sanitize. general and setting appear only when they are non-null.
     */
    override fun toString(): String {
        val parts = mutableListOf<String>().apply {
            if (metrics.isNotEmpty()) add("metrics=$metrics")
            add("response=${sanitize(response)}")
            general?.let { add("general=$it") }
            setting?.let { add("setting=$it") }
        }
        return parts.joinToString(", ", "SystemMetrics{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemMetrics> = SystemMetricsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SystemMetrics::class,
            Syntax.PROTO_3,
            null
        )
    }
}
