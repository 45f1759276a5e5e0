package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the remote PC's private-screen mode. The screens treat ordinals 0 and 1 alike
 * (private screen off) and know four entries; PS_UNSPECIFIED is the default that is left out when
 * encoding. The last name follows FF_PRIVATE_SCREEN_ENHANCED_PRIVACY; the wire values are this
 * build's own because the tree gives none (the remote PC here is this build's own stand-in using
 * the same class).
 */
enum class PictureStructure(override val value: Int) : WireEnum {
    PS_UNSPECIFIED(0),
    PS_NOT_SET(1),
    PS_NORMAL_PRIVACY(2),
    PS_ENHANCED_PRIVACY(3);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): PictureStructure? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<PictureStructure> =
            object : EnumAdapter<PictureStructure>(PictureStructure::class, Syntax.PROTO_3, PS_UNSPECIFIED) {
                override fun fromValue(value: Int): PictureStructure? = PictureStructure.fromValue(value)
            }
    }
}
