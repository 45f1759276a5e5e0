package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of what to do with MuMu emulator instances (MumuControl, tag 2);
 * kMumuControlLaunch is the default that is left out when encoding (ControlRequestAdapter). The
 * wire values are this build's own: the tree gives none, and the remote PC here is this build's
 * own stand-in using the same class.
 */
enum class ControlAction(override val value: Int) : WireEnum {
    kMumuControlLaunch(0),
    kMumuControlCopy(1),
    kMumuControlDelete(2),
    kMumuControlRestart(3),
    kMumuControlShutdown(4);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): ControlAction? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<ControlAction> =
            object : EnumAdapter<ControlAction>(ControlAction::class, Syntax.PROTO_3, kMumuControlLaunch) {
                override fun fromValue(value: Int): ControlAction? = ControlAction.fromValue(value)
            }
    }
}
