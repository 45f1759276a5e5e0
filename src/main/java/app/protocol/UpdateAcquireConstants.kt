package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those UpdateAcquireType maps back to
 * constants; FF_UPDATE_ACQUIRE_UNKNOWN is the default that is left out when encoding.
 */
enum class UpdateAcquireConstants(override val value: Int) : WireEnum {
    FF_UPDATE_ACQUIRE_UNKNOWN(0),
    FF_UPDATE_ACQUIRE_INIT_VERION(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateAcquireConstants> =
            UpdateAcquireType(UpdateAcquireConstants::class, Syntax.PROTO_3, FF_UPDATE_ACQUIRE_UNKNOWN) as ProtoAdapter<UpdateAcquireConstants>
    }
}
