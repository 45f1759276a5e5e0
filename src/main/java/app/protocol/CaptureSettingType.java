package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class CaptureSettingType extends EnumAdapter {
    public CaptureSettingType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
