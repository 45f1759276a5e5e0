package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class PrivateScreenSettingType extends EnumAdapter {
    public PrivateScreenSettingType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return PrivateScreenSettingConstants.FF_PRIVATE_SCREEN_SETTING_UNKNOWN;
        }
        if (value == 1) {
            return PrivateScreenSettingConstants.FF_PRIVATE_SCREEN_SETTING_INIT_VERION;
        }
        // Only 0 to 2 decode, with ENHANCED_PRIVACY at 2; any other value returns null, not
        // FF_PRIVATE_SCREEN_SETTING_UNKNOWN.
        if (value != 2) {
            return null;
        }
        return PrivateScreenSettingConstants.FF_PRIVATE_SCREEN_ENHANCED_PRIVACY;
    }
}
