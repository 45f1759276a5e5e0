package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for FpsSettingRequest: the frame rate on tag 1, left off the wire at FPS_30, the default.
 * The tag number is this build's own because the tree gives none (the remote PC here is this
 * build's own stand-in using the same class).
 */
class FpsSettingAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FpsSettingRequest>(fieldEncoding, type, null, syntax, identity as FpsSettingRequest?) {
    // No field of FpsSettingRequest is redacted.
    override fun redact(value: FpsSettingRequest): FpsSettingRequest = value

    override fun encodedSize(value: FpsSettingRequest): Int {
        var size = value.unknownFields.size
        if (value.fps != Fps.FPS_30) size += Fps.ADAPTER.encodedSizeWithTag(1, value.fps)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FpsSettingRequest) {
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FpsSettingRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.fps != Fps.FPS_30) Fps.ADAPTER.encodeWithTag(writer, 1, value.fps)
    }

    override fun decode(reader: ProtoReader): FpsSettingRequest {
        var fps = Fps.FPS_30
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> try {
                    fps = Fps.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return FpsSettingRequest(fps, unknownFields)
    }
}
