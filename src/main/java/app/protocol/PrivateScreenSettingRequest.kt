package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * Asks the remote PC to turn its private screen on or off (RpcRequest tag 7) and in which mode.
 * The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class PrivateScreenSettingRequest(
    @JvmField val isOpenPrivateScreen: Boolean = false,
    @JvmField val privateScreenSetting: PictureStructure = PictureStructure.PS_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateScreenSettingRequest, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateScreenSettingRequest) return false
        if (unknownFields != other.unknownFields) return false
        return isOpenPrivateScreen == other.isOpenPrivateScreen &&
            privateScreenSetting == other.privateScreenSetting
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + isOpenPrivateScreen.hashCode()
            result = result * 37 + privateScreenSetting.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "PrivateScreenSettingRequest{isOpenPrivateScreen=$isOpenPrivateScreen, privateScreenSetting=$privateScreenSetting}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateScreenSettingRequest> = PrivateScreenSettingRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED, PrivateScreenSettingRequest::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for PrivateScreenSettingRequest; fields at their proto3 default are left off the wire. */
class PrivateScreenSettingRequestAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<PrivateScreenSettingRequest>(fieldEncoding, type, null, syntax, identity as PrivateScreenSettingRequest?) {
    // No field of PrivateScreenSettingRequest is redacted.
    override fun redact(value: PrivateScreenSettingRequest): PrivateScreenSettingRequest = value

    override fun encodedSize(value: PrivateScreenSettingRequest): Int {
        var size = value.unknownFields.size
        if (value.isOpenPrivateScreen != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isOpenPrivateScreen)
        if (value.privateScreenSetting != PictureStructure.PS_UNSPECIFIED) size += PictureStructure.ADAPTER.encodedSizeWithTag(2, value.privateScreenSetting)
        return size
    }

    override fun encode(writer: ProtoWriter, value: PrivateScreenSettingRequest) {
        if (value.isOpenPrivateScreen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isOpenPrivateScreen)
        if (value.privateScreenSetting != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 2, value.privateScreenSetting)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: PrivateScreenSettingRequest) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.privateScreenSetting != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 2, value.privateScreenSetting)
        if (value.isOpenPrivateScreen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isOpenPrivateScreen)
    }

    override fun decode(reader: ProtoReader): PrivateScreenSettingRequest {
        var isOpenPrivateScreen: Boolean = false
        var privateScreenSetting: PictureStructure = PictureStructure.PS_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> isOpenPrivateScreen = ProtoAdapter.BOOL.decode(reader)
                2 -> try {
                    privateScreenSetting = PictureStructure.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return PrivateScreenSettingRequest(isOpenPrivateScreen, privateScreenSetting, unknownFields)
    }
}
