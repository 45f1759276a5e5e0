package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class MumuControlType extends EnumAdapter {
    public MumuControlType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return MumuControlConstants.FF_MUMU_CONTROL_UNKNOWN;
        }
        // Only 0 and 1 are accepted; any other int yields null instead of the UNKNOWN constant.
        if (value != 1) {
            return null;
        }
        return MumuControlConstants.FF_MUMU_CONTROL_INIT_VERION;
    }
}
