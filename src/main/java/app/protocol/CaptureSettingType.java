package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class CaptureSettingType extends e_2 {
    public CaptureSettingType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // 0 is UNKNOWN and 1 is INIT_VERION; each value from 2 to 6 is one setting, ending with
        // HDR at 6.
        switch (value) {
            case 0:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_UNKNOWN;
            case 1:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_INIT_VERION;
            case 2:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_AUTO_CREATE_VIRTUAL_DISPLAY;
            case 3:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_CHROMA_SAMPLING;
            case 4:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_CUSTOM_BITRATE;
            case 5:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_DPI_SCALE;
            case 6:
                return CaptureSettingConstants.FF_CAPTURE_SETTING_HDR;
            // Any value beyond 6, or below 0, returns null, so an unlisted setting decodes as
            // missing, not as FF_CAPTURE_SETTING_UNKNOWN.
            default:
                return null;
        }
    }
}
