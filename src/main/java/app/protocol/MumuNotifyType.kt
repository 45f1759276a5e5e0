package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of what a MuMu emulator instance reports (MumuNotifyProcess and MumuNotifySimple,
 * tag 2). The screen reads LAUNCHED with its error code as the launch result, so the launch
 * notification (kMumuNotifyLaunch, the default left out when encoding) is LAUNCHED. The wire
 * values are this build's own: the tree gives none, and the remote PC here is this build's own
 * stand-in using the same class.
 */
enum class MumuNotifyType(override val value: Int) : WireEnum {
    LAUNCHED(0),
    LAUNCHING(1),
    LAUNCH_FAILED(2),
    STOPPED(3),
    CLOSED(4),
    CRASHED(5),
    REMOVED(6),
    ERROR(7);

    companion object {
        /** The proto's name for the default value. */
        @JvmField
        val kMumuNotifyLaunch: MumuNotifyType = LAUNCHED

        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): MumuNotifyType? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<MumuNotifyType> =
            object : EnumAdapter<MumuNotifyType>(MumuNotifyType::class, Syntax.PROTO_3, LAUNCHED) {
                override fun fromValue(value: Int): MumuNotifyType? = MumuNotifyType.fromValue(value)
            }
    }
}
