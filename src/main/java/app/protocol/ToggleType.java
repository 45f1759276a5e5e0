package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class ToggleType extends EnumAdapter {
    public ToggleType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        // Mind the order: 0 is TOGGLE, 1 is OFF and 2 is ON, so 1 does not mean on. All other
        // values return null.
        if (value == 0) {
            return ToggleState.TOGGLE;
        }
        if (value == 1) {
            return ToggleState.OFF;
        }
        if (value != 2) {
            return null;
        }
        return ToggleState.ON;
    }
}
