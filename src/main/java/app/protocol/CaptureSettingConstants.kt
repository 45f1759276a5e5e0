package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those CaptureSettingType maps back to
 * constants; FF_CAPTURE_SETTING_UNKNOWN is the default that is left out when encoding.
 */
enum class CaptureSettingConstants(override val value: Int) : WireEnum {
    FF_CAPTURE_SETTING_UNKNOWN(0),
    FF_CAPTURE_SETTING_INIT_VERION(1),
    FF_CAPTURE_SETTING_AUTO_CREATE_VIRTUAL_DISPLAY(2),
    FF_CAPTURE_SETTING_CHROMA_SAMPLING(3),
    FF_CAPTURE_SETTING_CUSTOM_BITRATE(4),
    FF_CAPTURE_SETTING_DPI_SCALE(5),
    FF_CAPTURE_SETTING_HDR(6);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<CaptureSettingConstants> =
            CaptureSettingType(CaptureSettingConstants::class, Syntax.PROTO_3, FF_CAPTURE_SETTING_UNKNOWN) as ProtoAdapter<CaptureSettingConstants>
    }
}
