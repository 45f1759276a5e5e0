package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those SimpleActionType maps back to
 * constants; FF_SIMPLE_ACTION_UNKNOWN is the default that is left out when encoding.
 */
enum class SimpleActionConstants(override val value: Int) : WireEnum {
    FF_SIMPLE_ACTION_UNKNOWN(0),
    FF_SIMPLE_ACTION_MUTING(1),
    FF_SIMPLE_ACTION_AUTO_LOCK(2),
    FF_SIMPLE_ACTION_STOP_STREAMING(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<SimpleActionConstants> =
            SimpleActionType(SimpleActionConstants::class, Syntax.PROTO_3, FF_SIMPLE_ACTION_UNKNOWN) as ProtoAdapter<SimpleActionConstants>
    }
}
