/*
 * Turns ConnectOptions into protobuf bytes and back for Wire, over tags 1 to 8. encodedSize and
 * both encode overloads test each field against the same default, so the size they report matches
 * the bytes they write, and a parent message's length prefix depends on that match. decode starts
 * every field at that same default and fills it from the tags it finds. Whatever decode cannot
 * place goes into unknownFields, which both encoders write after the known fields so it survives a
 * decode and re-encode.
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
 * Codec for ConnectOptions, tags 1 to 8. A field at its proto3 default (CT_UNKNOWN, 0, null, an
 * empty list, "", ControlConnectType_UNKNOWN) is left off the wire and reads back unchanged.
 */
class ConnectOptionsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ConnectOptions>(fieldEncoding, type, null, syntax, identity as ConnectOptions?) {
    // No field of ConnectOptions is redacted.
    override fun redact(value: ConnectOptions): ConnectOptions = value

    /**
     * Starts from the preserved unknown bytes, then adds key plus payload for each field that
     * encode will write. Example: displayIndex 2 and version 1, with every other field at its
     * default, gives 0 + 2 (key 0x10, varint 2) + 2 (key 0x40, varint 1) = 4 bytes.
     */
    override fun encodedSize(value: ConnectOptions): Int {
        var size = value.unknownFields.size
        if (value.connectType != ConnectType.CT_UNKNOWN) size += ConnectType.ADAPTER.encodedSizeWithTag(1, value.connectType)
        if (value.displayIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.displayIndex)
        if (value.captureParams != null) size += CaptureParams.ADAPTER.encodedSizeWithTag(3, value.captureParams)
        // No emptiness test is needed here: the repeated adapter sizes each element under tag 4,
        // so an empty displayModes adds 0.
        size += VirtualDisplayMode.ADAPTER.asRepeated().encodedSizeWithTag(4, value.displayModes)
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.deviceId)
        if (value.controlConnectType != ControlConnectTypeConstants.ControlConnectType_UNKNOWN) {
            size += ControlConnectTypeConstants.ADAPTER.encodedSizeWithTag(6, value.controlConnectType)
        }
        if (value.features != null) size += FeatureFlag.ADAPTER.encodedSizeWithTag(7, value.features)
        if (value.version != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.version)
        return size
    }

    /**
     * Fields go out in ascending tag order, with unknownFields last; every test here must stay
     * identical to the one in encodedSize.
     */
    override fun encode(writer: ProtoWriter, value: ConnectOptions) {
        if (value.connectType != ConnectType.CT_UNKNOWN) ConnectType.ADAPTER.encodeWithTag(writer, 1, value.connectType)
        if (value.displayIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.displayIndex)
        if (value.captureParams != null) CaptureParams.ADAPTER.encodeWithTag(writer, 3, value.captureParams)
        VirtualDisplayMode.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.displayModes)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.deviceId)
        if (value.controlConnectType != ControlConnectTypeConstants.ControlConnectType_UNKNOWN) {
            ControlConnectTypeConstants.ADAPTER.encodeWithTag(writer, 6, value.controlConnectType)
        }
        if (value.features != null) FeatureFlag.ADAPTER.encodeWithTag(writer, 7, value.features)
        if (value.version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.version)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Must emit the same bytes as the forward overload, so the default tests are the same and only
     * the call order is mirrored; unknownFields goes first so it ends up last.
     */
    override fun encode(writer: ReverseProtoWriter, value: ConnectOptions) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.version)
        if (value.features != null) FeatureFlag.ADAPTER.encodeWithTag(writer, 7, value.features)
        if (value.controlConnectType != ControlConnectTypeConstants.ControlConnectType_UNKNOWN) {
            ControlConnectTypeConstants.ADAPTER.encodeWithTag(writer, 6, value.controlConnectType)
        }
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.deviceId)
        VirtualDisplayMode.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.displayModes)
        if (value.captureParams != null) CaptureParams.ADAPTER.encodeWithTag(writer, 3, value.captureParams)
        if (value.displayIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.displayIndex)
        if (value.connectType != ConnectType.CT_UNKNOWN) ConnectType.ADAPTER.encodeWithTag(writer, 1, value.connectType)
    }

    /**
     * Values absent from the input keep these defaults, so an empty message decodes equal to
     * ConnectOptions(). For a single-valued tag that occurs twice, the later record overwrites the
     * earlier one, and that includes tag 3, whose message is replaced rather than merged.
     */
    override fun decode(reader: ProtoReader): ConnectOptions {
        var connectType = ConnectType.CT_UNKNOWN
        var displayIndex = 0
        var captureParams: CaptureParams? = null
        val displayModes = mutableListOf<VirtualDisplayMode>()
        var deviceId = ""
        var controlConnectType = ControlConnectTypeConstants.ControlConnectType_UNKNOWN
        var features: FeatureFlag? = null
        var version = 0
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> try {
                    // Example: a wire value of 9 matches no ConnectType, so the adapter throws.
                    // connectType stays CT_UNKNOWN, encode then skips tag 1, and the 9 is written
                    // back from unknownFields after tag 8.
                    connectType = ConnectType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> displayIndex = ProtoAdapter.INT32.decode(reader)
                3 -> captureParams = CaptureParams.ADAPTER.decode(reader)
                // Each tag-4 record adds one display mode, in arrival order.
                4 -> displayModes.add(VirtualDisplayMode.ADAPTER.decode(reader))
                5 -> deviceId = ProtoAdapter.STRING.decode(reader)
                6 -> try {
                    controlConnectType = ControlConnectTypeConstants.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // Same as tag 1: controlConnectType keeps ControlConnectType_UNKNOWN and the
                    // raw number goes to unknownFields.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                7 -> features = FeatureFlag.ADAPTER.decode(reader)
                8 -> version = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return ConnectOptions(
            connectType, displayIndex, captureParams, displayModes, deviceId,
            controlConnectType, features, version, unknownFields
        )
    }
}
