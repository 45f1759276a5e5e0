package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel: the picture quality of a [CaptureConfig]. QUALITY_Unknown
 * is the default, left out when encoding; other numbers decode as unknown fields.
 */
enum class FrameQuality(override val value: Int) : WireEnum {
    QUALITY_Unknown(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FrameQuality> =
            object : EnumAdapter<FrameQuality>(FrameQuality::class, Syntax.PROTO_3, QUALITY_Unknown) {
                override fun fromValue(value: Int): FrameQuality? = FrameQuality.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): FrameQuality? = entries.firstOrNull { it.value == value }
    }
}
