package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class FpsType extends EnumAdapter {
    public FpsType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        // Wire values are indices, not frame rates: 0 means 30 fps and 3 means 144; anything else
        // gives null.
        if (value == 0) {
            return Fps.FPS_30;
        }
        if (value == 1) {
            return Fps.FPS_60;
        }
        if (value == 2) {
            return Fps.FPS_90;
        }
        if (value != 3) {
            return null;
        }
        return Fps.FPS_144;
    }
}
