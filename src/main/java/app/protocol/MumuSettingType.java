package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class MumuSettingType extends EnumAdapter {
    public MumuSettingType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return MumuSettingConstants.kMumuSettingLocal;
        }
        // Only 0 (local) and 1 (global) are valid; every other value returns null with no
        // fallback.
        if (value != 1) {
            return null;
        }
        return MumuSettingConstants.kMumuSettingGlobal;
    }
}
