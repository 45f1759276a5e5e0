package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class SimpleActionType extends e_2 {
    public SimpleActionType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return SimpleActionConstants.FF_SIMPLE_ACTION_UNKNOWN;
        }
        if (value == 1) {
            return SimpleActionConstants.FF_SIMPLE_ACTION_MUTING;
        }
        if (value == 2) {
            return SimpleActionConstants.FF_SIMPLE_ACTION_AUTO_LOCK;
        }
        // The valid range is 0 to 3, ending with STOP_STREAMING; 4 and above, or negatives, yield
        // null instead of the UNKNOWN constant.
        if (value != 3) {
            return null;
        }
        return SimpleActionConstants.FF_SIMPLE_ACTION_STOP_STREAMING;
    }
}
