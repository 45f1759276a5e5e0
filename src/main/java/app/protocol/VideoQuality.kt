package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those VideoQualityType maps back to
 * constants; VideoQuality_UNKNOWN is the default that is left out when encoding.
 */
enum class VideoQuality(override val value: Int) : WireEnum {
    VideoQuality_UNKNOWN(0),
    VideoQuality_Fast(1),
    VideoQuality_General(2),
    VideoQuality_HD(3),
    VideoQuality_Bluray(4),
    VideoQuality_Auto(5),
    VideoQuality_Custom(6);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<VideoQuality> =
            VideoQualityType(VideoQuality::class, Syntax.PROTO_3, VideoQuality_UNKNOWN) as ProtoAdapter<VideoQuality>
    }
}
