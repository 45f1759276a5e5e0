package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those MumuSettingType maps back to
 * constants; kMumuSettingLocal is the default that is left out when encoding.
 */
enum class MumuSettingConstants(override val value: Int) : WireEnum {
    kMumuSettingLocal(0),
    kMumuSettingGlobal(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<MumuSettingConstants> =
            MumuSettingType(MumuSettingConstants::class, Syntax.PROTO_3, kMumuSettingLocal) as ProtoAdapter<MumuSettingConstants>
    }
}
