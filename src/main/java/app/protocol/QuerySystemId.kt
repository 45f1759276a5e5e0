package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those SecureDesktopStateType maps back to
 * constants; SS_ID_NONE is the default that is left out when encoding.
 */
enum class QuerySystemId(override val value: Int) : WireEnum {
    SS_ID_NONE(0),
    SS_ID_SECURE_DESKTOP_STATE(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<QuerySystemId> =
            SecureDesktopStateType(QuerySystemId::class, Syntax.PROTO_3, SS_ID_NONE) as ProtoAdapter<QuerySystemId>
    }
}
