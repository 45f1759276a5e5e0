package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of what the receiving side does with a file that already exists (tag 4 of
 * FileTransferReceiveRequest); FOS_UNSPECIFIED is the default that is left out when encoding. The
 * other constants follow app.serial.DuplicateAction (rename, skip, override). The wire values are
 * this build's own: the tree gives none, and the remote PC here is this build's own stand-in using
 * the same class.
 */
enum class FileOpStrategy(override val value: Int) : WireEnum {
    FOS_UNSPECIFIED(0),
    FOS_RENAME(1),
    FOS_SKIP(2),
    FOS_OVERRIDE(3);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): FileOpStrategy? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<FileOpStrategy> =
            object : EnumAdapter<FileOpStrategy>(FileOpStrategy::class, Syntax.PROTO_3, FOS_UNSPECIFIED) {
                override fun fromValue(value: Int): FileOpStrategy? = FileOpStrategy.fromValue(value)
            }
    }
}
