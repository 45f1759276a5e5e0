package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class UpdateAcquireType extends EnumAdapter {
    public UpdateAcquireType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return UpdateAcquireConstants.FF_UPDATE_ACQUIRE_UNKNOWN;
        }
        // Anything but 0 or 1, negatives included, gives null, so callers must handle a missing
        // constant.
        if (value != 1) {
            return null;
        }
        return UpdateAcquireConstants.FF_UPDATE_ACQUIRE_INIT_VERION;
    }
}
