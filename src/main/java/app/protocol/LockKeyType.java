package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class LockKeyType extends e_2 {
    public LockKeyType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return ClipboardMode.UNKNOWN;
        }
        if (value == 1) {
            return ClipboardMode.CAPS_LOCK;
        }
        if (value == 2) {
            return ClipboardMode.NUM_LOCK;
        }
        // The valid range is 0 to 3, with 0 as UNKNOWN; anything past SCROLL_LOCK at 3, or
        // negative, returns null.
        if (value != 3) {
            return null;
        }
        return ClipboardMode.SCROLL_LOCK;
    }
}
