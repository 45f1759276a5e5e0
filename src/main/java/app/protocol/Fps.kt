package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those FpsType maps back to
 * constants; FPS_30 is the default that is left out when encoding.
 */
enum class Fps(override val value: Int) : WireEnum {
    FPS_30(0),
    FPS_60(1),
    FPS_90(2),
    FPS_144(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<Fps> =
            FpsType(Fps::class, Syntax.PROTO_3, FPS_30) as ProtoAdapter<Fps>
    }
}
