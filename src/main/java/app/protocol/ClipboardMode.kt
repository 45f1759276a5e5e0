package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those LockKeyType maps back to
 * constants; UNKNOWN is the default that is left out when encoding.
 */
enum class ClipboardMode(override val value: Int) : WireEnum {
    UNKNOWN(0),
    CAPS_LOCK(1),
    NUM_LOCK(2),
    SCROLL_LOCK(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardMode> =
            LockKeyType(ClipboardMode::class, Syntax.PROTO_3, UNKNOWN) as ProtoAdapter<ClipboardMode>
    }
}
