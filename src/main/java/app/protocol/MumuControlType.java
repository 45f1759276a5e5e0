package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class MumuControlType extends e_2 {
    public MumuControlType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return MumuControlConstants.FF_MUMU_CONTROL_UNKNOWN;
        }
        // Only 0 and 1 are accepted; any other int yields null instead of the UNKNOWN constant.
        if (value != 1) {
            return null;
        }
        return MumuControlConstants.FF_MUMU_CONTROL_INIT_VERION;
    }
}
