package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class ControlConnectType extends e_2 {
    public ControlConnectType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return ControlConnectType2.ControlConnectType_UNKNOWN;
        }
        if (value == 1) {
            return ControlConnectType2.ControlConnectType_Normal;
        }
        // Only 0, 1 and 2 are recognised; 3 or -1 gives null, not ControlConnectType_UNKNOWN, so
        // callers must null-check.
        if (value != 2) {
            return null;
        }
        return ControlConnectType2.ControlConnectType_Assistance;
    }
}
