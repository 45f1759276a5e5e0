package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class LockKeyType extends EnumAdapter {
    public LockKeyType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return ClipboardMode.UNKNOWN;
        }
        if (value == 1) {
            return ClipboardMode.CAPS_LOCK;
        }
        if (value == 2) {
            return ClipboardMode.NUM_LOCK;
        }
        // The valid range is 0 to 3, with 0 as UNKNOWN; anything past SCROLL_LOCK at 3, or
        // negative, returns null.
        if (value != 3) {
            return null;
        }
        return ClipboardMode.SCROLL_LOCK;
    }
}
