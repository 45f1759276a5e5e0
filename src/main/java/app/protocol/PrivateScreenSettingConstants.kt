package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those PrivateScreenSettingType maps back to
 * constants; FF_PRIVATE_SCREEN_SETTING_UNKNOWN is the default that is left out when encoding.
 */
enum class PrivateScreenSettingConstants(override val value: Int) : WireEnum {
    FF_PRIVATE_SCREEN_SETTING_UNKNOWN(0),
    FF_PRIVATE_SCREEN_SETTING_INIT_VERION(1),
    FF_PRIVATE_SCREEN_ENHANCED_PRIVACY(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateScreenSettingConstants> =
            PrivateScreenSettingType(PrivateScreenSettingConstants::class, Syntax.PROTO_3, FF_PRIVATE_SCREEN_SETTING_UNKNOWN) as ProtoAdapter<PrivateScreenSettingConstants>
    }
}
