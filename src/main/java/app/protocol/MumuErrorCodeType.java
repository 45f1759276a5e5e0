package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class MumuErrorCodeType extends e_2 {
    public MumuErrorCodeType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // Zero means success here and 1 means failed; any other code returns null, not
        // kMumuErrorCodeFailed.
        if (value == 0) {
            return MumuErrorCodeConstants.kMumuErrorCodeSuccess;
        }
        if (value != 1) {
            return null;
        }
        return MumuErrorCodeConstants.kMumuErrorCodeFailed;
    }
}
