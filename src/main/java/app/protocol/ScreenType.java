package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class ScreenType extends e_2 {
    public ScreenType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // There is no UNKNOWN entry: 0 is a real screen type, Physics, and values outside 0 to 2
        // return null.
        if (value == 0) {
            return ScreenTypeConstants.ScreenType_Physics;
        }
        if (value == 1) {
            return ScreenTypeConstants.ScreenType_Virtual;
        }
        if (value != 2) {
            return null;
        }
        return ScreenTypeConstants.ScreenType_Super;
    }
}
