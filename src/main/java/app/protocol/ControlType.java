package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class ControlType extends e_2 {
    public ControlType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return ClientType2.CT_DESKTOP;
        }
        if (value == 1) {
            return ClientType2.CT_WINDOW;
        }
        if (value == 2) {
            return ClientType2.CT_MUMU;
        }
        if (value == 3) {
            return ClientType2.CT_HOOK;
        }
        // The numbering has a gap: 4 through 98 return null, and CT_NONE is 99, not 0, which is
        // CT_DESKTOP.
        if (value != 99) {
            return null;
        }
        return ClientType2.CT_NONE;
    }
}
