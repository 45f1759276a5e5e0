package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class VirtualMouseDeviceType extends EnumAdapter {
    public VirtualMouseDeviceType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        if (value == 0) {
            return VirtualMouseDeviceConstants.FF_VIRTUAL_MOUSE_DEVICE_UNKNOWN;
        }
        // Only two values exist, 0 and 1; everything else, negative numbers too, returns null and
        // not the UNKNOWN constant.
        if (value != 1) {
            return null;
        }
        return VirtualMouseDeviceConstants.FF_VIRTUAL_MOUSE_DEVICE_INIT_VERION;
    }
}
