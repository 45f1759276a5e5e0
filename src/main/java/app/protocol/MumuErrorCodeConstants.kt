package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those MumuErrorCodeType maps back to
 * constants; kMumuErrorCodeSuccess is the default that is left out when encoding.
 */
enum class MumuErrorCodeConstants(override val value: Int) : WireEnum {
    kMumuErrorCodeSuccess(0),
    kMumuErrorCodeFailed(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<MumuErrorCodeConstants> =
            MumuErrorCodeType(MumuErrorCodeConstants::class, Syntax.PROTO_3, kMumuErrorCodeSuccess) as ProtoAdapter<MumuErrorCodeConstants>
    }
}
