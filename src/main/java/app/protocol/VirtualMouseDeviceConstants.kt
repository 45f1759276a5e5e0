package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those VirtualMouseDeviceType maps back to
 * constants; FF_VIRTUAL_MOUSE_DEVICE_UNKNOWN is the default that is left out when encoding.
 */
enum class VirtualMouseDeviceConstants(override val value: Int) : WireEnum {
    FF_VIRTUAL_MOUSE_DEVICE_UNKNOWN(0),
    FF_VIRTUAL_MOUSE_DEVICE_INIT_VERION(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<VirtualMouseDeviceConstants> =
            VirtualMouseDeviceType(VirtualMouseDeviceConstants::class, Syntax.PROTO_3, FF_VIRTUAL_MOUSE_DEVICE_UNKNOWN) as ProtoAdapter<VirtualMouseDeviceConstants>
    }
}
