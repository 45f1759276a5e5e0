package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of what a connection captures (field 1 of ConnectOptions): the desktop, one window,
 * a MuMu emulator display, or no picture at all for a file-transfer connection. CT_UNKNOWN is the
 * default that is left out when encoding. The wire values are this build's own: the tree gives
 * none (the order follows ClientTypeConstants), and the remote PC here is this build's own stand-in using
 * the same class.
 */
enum class ConnectType(override val value: Int) : WireEnum {
    CT_UNKNOWN(0),
    CT_DESKTOP(1),
    CT_WINDOW(2),
    CT_MUMU(3),
    CT_FILETRANSFER(4);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): ConnectType? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<ConnectType> =
            object : EnumAdapter<ConnectType>(ConnectType::class, Syntax.PROTO_3, CT_UNKNOWN) {
                override fun fromValue(value: Int): ConnectType? = ConnectType.fromValue(value)
            }
    }
}
