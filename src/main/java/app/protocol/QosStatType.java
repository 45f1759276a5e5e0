package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class QosStatType extends EnumAdapter {
    public QosStatType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
