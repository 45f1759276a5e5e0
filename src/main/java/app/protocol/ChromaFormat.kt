package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the chroma subsampling of a video stream (DecoderCap, EncoderCap,
 * CaptureSettingRequest); ChromaFormat_UNKNOWN is the default that is left out when encoding. The
 * tree names only the default: the other constants and all wire values are this build's own, and
 * the remote PC here is this build's own stand-in using the same class.
 */
enum class ChromaFormat(override val value: Int) : WireEnum {
    ChromaFormat_UNKNOWN(0),
    ChromaFormat_YUV420(1),
    ChromaFormat_YUV444(2);

    companion object {
        // Maps a wire value to its constant, or null when unknown.
        @JvmStatic
        fun fromValue(value: Int): ChromaFormat? = values().firstOrNull { it.value == value }

        @JvmField
        val ADAPTER: ProtoAdapter<ChromaFormat> =
            object : EnumAdapter<ChromaFormat>(ChromaFormat::class, Syntax.PROTO_3, ChromaFormat_UNKNOWN) {
                override fun fromValue(value: Int): ChromaFormat? = ChromaFormat.fromValue(value)
            }
    }
}
