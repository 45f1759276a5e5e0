/*
 * Immutable value of four key-layout floats, serialized through
 * FullKeyboardStandardParamSerializer. Its constructor insists that every field was seen. equals,
 * hashCode and toString all cover the same four fields, so two instances with matching floats act
 * as one key in maps and sets.
 */
package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable(with = FullKeyboardStandardParamSerializer.class)
public final class FullKeyboardStandardParam {

    @NotNull
    public static final SizeSerializers Companion = new SizeSerializers();
    public final float standardKeyHeight;
    public final float standardKeyWidth;
    public final float standardStartMargin;
    public final float standardTopMargin;

    public FullKeyboardStandardParam(float standardKeyWidth, float standardKeyHeight, float standardStartMargin, float standardTopMargin, int seenMask) {
        // All four fields must have been read
        if (15 != (seenMask & 15)) {
            // 15 covers the four low bits. For example, a seenMask of 11 (binary 1011) masks to
            // 11, not 15, so it throws; bits above the low four are ignored, so 31 passes.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, FullKeyboardStandardParamSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.standardKeyWidth = standardKeyWidth;
        this.standardKeyHeight = standardKeyHeight;
        this.standardStartMargin = standardStartMargin;
        this.standardTopMargin = standardTopMargin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullKeyboardStandardParam)) {
            return false;
        }
        FullKeyboardStandardParam fullKeyboardStandardParam = (FullKeyboardStandardParam) obj;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f;
        // Float.hashCode follows the same rule, which keeps equals and hashCode consistent.
        return Float.compare(this.standardKeyWidth, fullKeyboardStandardParam.standardKeyWidth) == 0 && Float.compare(this.standardKeyHeight, fullKeyboardStandardParam.standardKeyHeight) == 0 && Float.compare(this.standardStartMargin, fullKeyboardStandardParam.standardStartMargin) == 0 && Float.compare(this.standardTopMargin, fullKeyboardStandardParam.standardTopMargin) == 0;
    }

    @Override
    public final int hashCode() {
        // This equals ((width*31 + height)*31 + start)*31 + top, so the fields are weighted in
        // that order.
        return Float.hashCode(this.standardTopMargin) + (((Float.hashCode(this.standardKeyWidth) * 31 + Float.hashCode(this.standardKeyHeight)) * 31 + Float.hashCode(this.standardStartMargin)) * 31);
    }

    @Override
    public final String toString() {
        float f = this.standardKeyWidth;
        float f2 = this.standardKeyHeight;
        float f3 = this.standardStartMargin;
        float f4 = this.standardTopMargin;
        // Produces, for example, FullKeyboardStandardParam(standardKeyWidth=1.0,
        // standardKeyHeight=2.0, standardStartMargin=0.5, standardTopMargin=0.0).
        StringBuilder sb = new StringBuilder("FullKeyboardStandardParam(standardKeyWidth=");
        sb.append(f);
        sb.append(", standardKeyHeight=");
        sb.append(f2);
        sb.append(", standardStartMargin=");
        sb.append(f3);
        sb.append(", standardTopMargin=");
        sb.append(f4);
        sb.append(")");
        return sb.toString();
    }
}
