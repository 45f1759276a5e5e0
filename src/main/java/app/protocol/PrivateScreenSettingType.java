package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class PrivateScreenSettingType extends e_2 {
    public PrivateScreenSettingType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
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
