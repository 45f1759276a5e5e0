package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class SecureDesktopStateType extends EnumAdapter {
    public SecureDesktopStateType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return QuerySystemId.SS_ID_NONE;
        }
        // Only 0 and 1 are recognised; every other int, negative ones included, returns null for
        // the caller to handle.
        if (value != 1) {
            return null;
        }
        return QuerySystemId.SS_ID_SECURE_DESKTOP_STATE;
    }
}
