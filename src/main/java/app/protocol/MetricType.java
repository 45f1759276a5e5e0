package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class MetricType extends EnumAdapter {
    public MetricType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
