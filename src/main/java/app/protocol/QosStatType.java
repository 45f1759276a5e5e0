package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class QosStatType extends e_2 {
    public QosStatType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return QosStatConstants.FF_QOS_STAT_UNKNOWN;
        }
        // Only 0 and 1 decode; any other value gives null, so a null check is needed downstream.
        if (value != 1) {
            return null;
        }
        return QosStatConstants.FF_QOS_STAT_INIT_VERION;
    }
}
