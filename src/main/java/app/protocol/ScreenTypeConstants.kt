package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those ScreenType maps back to
 * constants; ScreenType_Physics is the default that is left out when encoding.
 */
enum class ScreenTypeConstants(override val value: Int) : WireEnum {
    ScreenType_Physics(0),
    ScreenType_Virtual(1),
    ScreenType_Super(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ScreenTypeConstants> =
            ScreenType(ScreenTypeConstants::class, Syntax.PROTO_3, ScreenType_Physics) as ProtoAdapter<ScreenTypeConstants>
    }
}
