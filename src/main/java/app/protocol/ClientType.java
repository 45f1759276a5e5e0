package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class ClientType extends EnumAdapter {
    public ClientType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return ClientTypeConstants.CT_DESKTOP;
        }
        if (value == 1) {
            return ClientTypeConstants.CT_WINDOW;
        }
        if (value == 2) {
            return ClientTypeConstants.CT_MUMU;
        }
        if (value == 3) {
            return ClientTypeConstants.CT_HOOK;
        }
        // The numbering has a gap: 4 through 98 return null, and CT_NONE is 99, not 0, which is
        // CT_DESKTOP.
        if (value != 99) {
            return null;
        }
        return ClientTypeConstants.CT_NONE;
    }
}
