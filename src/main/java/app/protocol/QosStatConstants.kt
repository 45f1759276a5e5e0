package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those QosStatType maps back to
 * constants; FF_QOS_STAT_UNKNOWN is the default that is left out when encoding.
 */
enum class QosStatConstants(override val value: Int) : WireEnum {
    FF_QOS_STAT_UNKNOWN(0),
    FF_QOS_STAT_INIT_VERION(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<QosStatConstants> =
            QosStatType(QosStatConstants::class, Syntax.PROTO_3, FF_QOS_STAT_UNKNOWN) as ProtoAdapter<QosStatConstants>
    }
}
