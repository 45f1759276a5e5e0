package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class SimpleActionType extends EnumAdapter {
    public SimpleActionType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
