package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class VirtualMouseDeviceType extends e_2 {
    public VirtualMouseDeviceType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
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
