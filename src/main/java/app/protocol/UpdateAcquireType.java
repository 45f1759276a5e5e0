package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class UpdateAcquireType extends e_2 {
    public UpdateAcquireType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return UpdateAcquireConstants.FF_UPDATE_ACQUIRE_UNKNOWN;
        }
        // Anything but 0 or 1, negatives included, gives null, so callers must handle a missing
        // constant.
        if (value != 1) {
            return null;
        }
        return UpdateAcquireConstants.FF_UPDATE_ACQUIRE_INIT_VERION;
    }
}
