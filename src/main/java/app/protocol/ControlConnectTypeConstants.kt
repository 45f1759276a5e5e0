package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those ControlConnectType maps back to
 * constants; ControlConnectType_UNKNOWN is the default that is left out when encoding.
 */
enum class ControlConnectTypeConstants(override val value: Int) : WireEnum {
    ControlConnectType_UNKNOWN(0),
    ControlConnectType_Normal(1),
    ControlConnectType_Assistance(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ControlConnectTypeConstants> =
            ControlConnectType(ControlConnectTypeConstants::class, Syntax.PROTO_3, ControlConnectType_UNKNOWN) as ProtoAdapter<ControlConnectTypeConstants>
    }
}
