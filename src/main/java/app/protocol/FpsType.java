package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class FpsType extends e_2 {
    public FpsType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // Wire values are indices, not frame rates: 0 means 30 fps and 3 means 144; anything else
        // gives null.
        if (value == 0) {
            return Fps.FPS_30;
        }
        if (value == 1) {
            return Fps.FPS_60;
        }
        if (value == 2) {
            return Fps.FPS_90;
        }
        if (value != 3) {
            return null;
        }
        return Fps.FPS_144;
    }
}
