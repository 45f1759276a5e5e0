package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those MetricType maps back to
 * constants; METRIC_MUMU is the default that is left out when encoding.
 */
enum class MetricTypeConstants(override val value: Int) : WireEnum {
    METRIC_MUMU(0),
    METRIC_GENERAL(1),
    METRIC_SETTING(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<MetricTypeConstants> =
            MetricType(MetricTypeConstants::class, Syntax.PROTO_3, METRIC_MUMU) as ProtoAdapter<MetricTypeConstants>
    }
}
