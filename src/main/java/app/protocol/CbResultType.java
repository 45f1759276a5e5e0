package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class CbResultType extends EnumAdapter {
    public CbResultType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return ClipboardError.CB_UNSPECIFIED;
        }
        if (value == 1) {
            return ClipboardError.CB_SUCCEEDED;
        }
        // Only 0, 1 and 2 decode; anything else gives null, which is distinct from CB_UNSPECIFIED
        // at 0.
        if (value != 2) {
            return null;
        }
        return ClipboardError.CB_FAILED;
    }
}
