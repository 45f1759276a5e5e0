/*
 * Encodes and decodes the response that carries an error code plus the requested and the current
 * private-screen mode, on tags 1, 2 and 3. A field at its proto3 default (0 or PS_UNSPECIFIED) is
 * never written, and encodedSize skips exactly the same fields as both encode methods, so a length
 * prefix computed from it matches the bytes written. decode starts every field at that default,
 * overwrites it for each tag it reads, and gathers unknown tags and unrecognised enum values into
 * unknownFields, which both encoders copy back out unchanged.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for PrivateScreenSettingResponse: errorCode, reqPrivacyType and curPrivacyType on tags 1
 * to 3 in the order the message declares them. The tag numbers are this build's own because the
 * tree gives none (the remote PC here is this build's own stand-in using the same class).
 */
class PictureSettingsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<PrivateScreenSettingResponse>(fieldEncoding, type, null, syntax, identity as PrivateScreenSettingResponse?) {
    // No field of PrivateScreenSettingResponse is redacted.
    override fun redact(value: PrivateScreenSettingResponse): PrivateScreenSettingResponse = value

    /**
     * Starts from the retained unknown bytes because they are written verbatim; errorCode 5 adds 2
     * bytes (1 key byte and a 1-byte varint), while a negative errorCode such as -1 adds 11, since
     * int32 negatives take a 10-byte varint.
     */
    override fun encodedSize(value: PrivateScreenSettingResponse): Int {
        var size = value.unknownFields.size
        if (value.errorCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.errorCode)
        if (value.reqPrivacyType != PictureStructure.PS_UNSPECIFIED) size += PictureStructure.ADAPTER.encodedSizeWithTag(2, value.reqPrivacyType)
        if (value.curPrivacyType != PictureStructure.PS_UNSPECIFIED) size += PictureStructure.ADAPTER.encodedSizeWithTag(3, value.curPrivacyType)
        return size
    }

    override fun encode(writer: ProtoWriter, value: PrivateScreenSettingResponse) {
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
        if (value.reqPrivacyType != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 2, value.reqPrivacyType)
        if (value.curPrivacyType != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 3, value.curPrivacyType)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse writer builds its output from the end, so the steps run in the opposite order to
     * the forward encode and the final bytes come out in the same order: tag 1, tag 2, tag 3, then
     * the unknown bytes.
     */
    override fun encode(writer: ReverseProtoWriter, value: PrivateScreenSettingResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.curPrivacyType != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 3, value.curPrivacyType)
        if (value.reqPrivacyType != PictureStructure.PS_UNSPECIFIED) PictureStructure.ADAPTER.encodeWithTag(writer, 2, value.reqPrivacyType)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
    }

    override fun decode(reader: ProtoReader): PrivateScreenSettingResponse {
        var errorCode = 0
        var reqPrivacyType = PictureStructure.PS_UNSPECIFIED
        var curPrivacyType = PictureStructure.PS_UNSPECIFIED
        // forEachTag returns the bytes of every field passed to readUnknownField or
        // addUnknownField; a tag seen twice keeps its last value because each case simply
        // reassigns.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> errorCode = ProtoAdapter.INT32.decode(reader)
                2 -> try {
                    reqPrivacyType = PictureStructure.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                // An unrecognised wire value on tag 3, for example 7, leaves curPrivacyType at
                // PS_UNSPECIFIED and travels in unknownFields instead, so re-encoding still emits
                // it.
                3 -> try {
                    curPrivacyType = PictureStructure.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return PrivateScreenSettingResponse(errorCode, reqPrivacyType, curPrivacyType, unknownFields)
    }
}
