package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those ClientType maps back to
 * constants; CT_DESKTOP is the default that is left out when encoding.
 */
enum class ClientTypeConstants(override val value: Int) : WireEnum {
    CT_DESKTOP(0),
    CT_WINDOW(1),
    CT_MUMU(2),
    CT_HOOK(3),
    CT_NONE(99);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ClientTypeConstants> =
            ClientType(ClientTypeConstants::class, Syntax.PROTO_3, CT_DESKTOP) as ProtoAdapter<ClientTypeConstants>
    }
}
