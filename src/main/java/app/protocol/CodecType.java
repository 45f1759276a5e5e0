package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class CodecType extends e_2 {
    public CodecType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return CodecType2.CodecType_UNKNOWN;
        }
        if (value == 1) {
            return CodecType2.CodecType_H264;
        }
        // The known range is exactly 0 to 2; a value like 3 returns null rather than
        // CodecType_UNKNOWN.
        if (value != 2) {
            return null;
        }
        return CodecType2.CodecType_H265;
    }
}
