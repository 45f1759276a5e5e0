package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class MumuSettingType extends e_2 {
    public MumuSettingType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return MumuSettingConstants.kMumuSettingLocal;
        }
        // Only 0 (local) and 1 (global) are valid; every other value returns null with no
        // fallback.
        if (value != 1) {
            return null;
        }
        return MumuSettingConstants.kMumuSettingGlobal;
    }
}
