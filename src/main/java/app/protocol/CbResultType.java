package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class CbResultType extends e_2 {
    public CbResultType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return ClipboardError.CB_UNSPECIFIED;
        }
        if (value == 1) {
            return ClipboardError.CB_SUCCEEDED;
        }
        // Only 0, 1 and 2 decode; anything else gives null, which is distinct from CB_UNSPECIFIED
        // at 0.
        if (value != 2) {
            return null;
        }
        return ClipboardError.CB_FAILED;
    }
}
