package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class ScreenType extends EnumAdapter {
    public ScreenType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        // There is no UNKNOWN entry: 0 is a real screen type, Physics, and values outside 0 to 2
        // return null.
        if (value == 0) {
            return ScreenTypeConstants.ScreenType_Physics;
        }
        if (value == 1) {
            return ScreenTypeConstants.ScreenType_Virtual;
        }
        if (value != 2) {
            return null;
        }
        return ScreenTypeConstants.ScreenType_Super;
    }
}
