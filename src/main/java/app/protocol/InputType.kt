package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of how text sent to the emulator ROM (SendToRom) is typed in: as virtual input or as
 * plain text; RomMsg_UNKNOWN is the default that is left out when encoding. The wire values are
 * this build's own: the tree gives none, and the remote PC here is this build's own stand-in
 * using the same class.
 */
enum class InputType(override val value: Int) : WireEnum {
    RomMsg_UNKNOWN(0),
    RomMsg_VINPUT(1),
    RomMsg_Text(2);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): InputType? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<InputType> =
            object : EnumAdapter<InputType>(InputType::class, Syntax.PROTO_3, RomMsg_UNKNOWN) {
                override fun fromValue(value: Int): InputType? = InputType.fromValue(value)
            }
    }
}
