package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class ToggleType extends e_2 {
    public ToggleType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // Mind the order: 0 is TOGGLE, 1 is OFF and 2 is ON, so 1 does not mean on. All other
        // values return null.
        if (value == 0) {
            return ToggleState.TOGGLE;
        }
        if (value == 1) {
            return ToggleState.OFF;
        }
        if (value != 2) {
            return null;
        }
        return ToggleState.ON;
    }
}
