package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class SecureDesktopStateType extends e_2 {
    public SecureDesktopStateType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return QuerySystemId.SS_ID_NONE;
        }
        // Only 0 and 1 are recognised; every other int, negative ones included, returns null for
        // the caller to handle.
        if (value != 1) {
            return null;
        }
        return QuerySystemId.SS_ID_SECURE_DESKTOP_STATE;
    }
}
