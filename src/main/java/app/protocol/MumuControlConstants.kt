package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those MumuControlType maps back to
 * constants; FF_MUMU_CONTROL_UNKNOWN is the default that is left out when encoding.
 */
enum class MumuControlConstants(override val value: Int) : WireEnum {
    FF_MUMU_CONTROL_UNKNOWN(0),
    FF_MUMU_CONTROL_INIT_VERION(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<MumuControlConstants> =
            MumuControlType(MumuControlConstants::class, Syntax.PROTO_3, FF_MUMU_CONTROL_UNKNOWN) as ProtoAdapter<MumuControlConstants>
    }
}
