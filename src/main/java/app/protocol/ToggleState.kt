package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those ToggleType maps back to
 * constants; TOGGLE is the default that is left out when encoding.
 */
enum class ToggleState(override val value: Int) : WireEnum {
    TOGGLE(0),
    OFF(1),
    ON(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ToggleState> =
            ToggleType(ToggleState::class, Syntax.PROTO_3, TOGGLE) as ProtoAdapter<ToggleState>
    }
}
