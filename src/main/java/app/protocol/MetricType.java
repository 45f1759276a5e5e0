package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class MetricType extends e_2 {
    public MetricType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // Zero means METRIC_MUMU here, not an unknown value; only values outside 0 to 2 produce
        // null.
        if (value == 0) {
            return MetricTypeConstants.METRIC_MUMU;
        }
        if (value == 1) {
            return MetricTypeConstants.METRIC_GENERAL;
        }
        if (value != 2) {
            return null;
        }
        return MetricTypeConstants.METRIC_SETTING;
    }
}
