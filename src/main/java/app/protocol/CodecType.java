package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class CodecType extends EnumAdapter {
    public CodecType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return CodecTypeConstants.CodecType_UNKNOWN;
        }
        if (value == 1) {
            return CodecTypeConstants.CodecType_H264;
        }
        // The known range is exactly 0 to 2; a value like 3 returns null rather than
        // CodecType_UNKNOWN.
        if (value != 2) {
            return null;
        }
        return CodecTypeConstants.CodecType_H265;
    }
}
