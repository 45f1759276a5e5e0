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
 * Text sent to the ROM of a MuMu emulator (Message2 field 11), numbered by [index] and typed in
 * as [inputType]. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class SendToRom(
    @JvmField val index: Int = 0,
    @JvmField val inputMsg: String = "",
    @JvmField val inputType: InputType = InputType.RomMsg_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendToRom, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendToRom) return false
        if (unknownFields != other.unknownFields) return false
        return index == other.index &&
            inputMsg == other.inputMsg &&
            inputType == other.inputType
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + index.hashCode()
            result = result * 37 + inputMsg.hashCode()
            result = result * 37 + inputType.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "SendToRom{index=$index, inputMsg=$inputMsg, inputType=$inputType}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendToRom> = SendToRomAdapter(
            FieldEncoding.LENGTH_DELIMITED, SendToRom::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for SendToRom; fields at their proto3 default are left off the wire. */
class SendToRomAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<SendToRom>(fieldEncoding, type, null, syntax, identity as SendToRom?) {
    // No field of SendToRom is redacted.
    override fun redact(value: SendToRom): SendToRom = value

    override fun encodedSize(value: SendToRom): Int {
        var size = value.unknownFields.size
        if (value.index != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.index)
        if (value.inputMsg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.inputMsg)
        if (value.inputType != InputType.RomMsg_UNKNOWN) size += InputType.ADAPTER.encodedSizeWithTag(3, value.inputType)
        return size
    }

    override fun encode(writer: ProtoWriter, value: SendToRom) {
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index)
        if (value.inputMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.inputMsg)
        if (value.inputType != InputType.RomMsg_UNKNOWN) InputType.ADAPTER.encodeWithTag(writer, 3, value.inputType)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SendToRom) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.inputType != InputType.RomMsg_UNKNOWN) InputType.ADAPTER.encodeWithTag(writer, 3, value.inputType)
        if (value.inputMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.inputMsg)
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index)
    }

    override fun decode(reader: ProtoReader): SendToRom {
        var index: Int = 0
        var inputMsg: String = ""
        var inputType: InputType = InputType.RomMsg_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> index = ProtoAdapter.INT32.decode(reader)
                2 -> inputMsg = ProtoAdapter.STRING.decode(reader)
                3 -> try {
                    inputType = InputType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return SendToRom(index, inputMsg, inputType, unknownFields)
    }
}
