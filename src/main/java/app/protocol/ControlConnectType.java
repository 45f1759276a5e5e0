package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class ControlConnectType extends EnumAdapter {
    public ControlConnectType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return ControlConnectTypeConstants.ControlConnectType_UNKNOWN;
        }
        if (value == 1) {
            return ControlConnectTypeConstants.ControlConnectType_Normal;
        }
        // Only 0, 1 and 2 are recognised; 3 or -1 gives null, not ControlConnectType_UNKNOWN, so
        // callers must null-check.
        if (value != 2) {
            return null;
        }
        return ControlConnectTypeConstants.ControlConnectType_Assistance;
    }
}
