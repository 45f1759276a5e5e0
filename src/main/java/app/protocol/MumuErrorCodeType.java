package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class MumuErrorCodeType extends EnumAdapter {
    public MumuErrorCodeType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        // Zero means success here and 1 means failed; any other code returns null, not
        // kMumuErrorCodeFailed.
        if (value == 0) {
            return MumuErrorCodeConstants.kMumuErrorCodeSuccess;
        }
        if (value != 1) {
            return null;
        }
        return MumuErrorCodeConstants.kMumuErrorCodeFailed;
    }
}
