package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of how the capture resolution was chosen; ChooseType_UNKNOWN is the default that is
 * left out when encoding (ScreenAdapter, tag 11). The wire values are this build's own: the tree
 * gives none, and the remote PC here is this build's own stand-in using the same class.
 */
enum class ChooseType(override val value: Int) : WireEnum {
    ChooseType_UNKNOWN(0),
    ChooseType_DEFAULT(1),
    ChooseType_RESOLUTION(2),
    ChooseType_FOLLOW_LOCAL(3);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): ChooseType? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<ChooseType> =
            object : EnumAdapter<ChooseType>(ChooseType::class, Syntax.PROTO_3, ChooseType_UNKNOWN) {
                override fun fromValue(value: Int): ChooseType? = ChooseType.fromValue(value)
            }
    }
}
