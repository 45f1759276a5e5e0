package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

internal class ClientInfoAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<CaptureChange>(fieldEncoding, messageClass, syntax, identity) {
    /**
     * Missing fields decode as CT_DESKTOP, 0 and "", the values encode skips. A default message
     * therefore re-encodes as just its unknown bytes.
     */
    override fun decode(reader: ScreenBridge): CaptureChange {
        var desc = ""
        var typeValue = 0
        var type = ClientType2.CT_DESKTOP

        val token = reader.mark()
        while (true) {
            // nextTag returns -1 at end of input. The cast throws ClassCastException if the
            // delegate is not a ReaderSource.
            val fieldTag = (reader.delegate as ReaderSource).nextTag()
            when (fieldTag) {
                -1 -> break
                1 -> {
                    try {
                        type = ClientType2.ADAPTER.decode(reader)
                    } catch (e: UnknownEnumException) {
                        // An enum number outside ClientType2 keeps type at CT_DESKTOP and stores
                        // the raw number with tag 1 instead of throwing.
                        reader.writeVarint(
                            fieldTag,
                            e.value.toLong()
                        )
                    }
                }

                2 -> typeValue = ProtoAdapter.INT32.decode(reader)
                3 -> desc = ProtoAdapter.STRING.decode(reader)
                else -> reader.skipBytes(fieldTag)
            }
        }

        val fieldBytes = reader.getRecord(token)
        return CaptureChange(
            type,
            typeValue,
            desc,
            fieldBytes
        )
    }

    override fun encode(writer: TaggedHolder, item: CaptureChange) {
        // Identity comparison suffices because each enum constant is a single instance.
        if (item.captureType !== ClientType2.CT_DESKTOP) {
            ClientType2.ADAPTER.encodeWithTag(writer, 1, item.captureType)
        }
        if (item.typeValue != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, item.typeValue)
        }
        if (item.desc != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, item.desc)
        }
        writer.writeValue(item.unknownFields)
    }

    override fun encodeReversed(writer: ReverseProtoWriter, item: CaptureChange) {
        // Tags are written 3, 2, 1 after the unknown bytes, and reversed writing turns this into
        // encode's order.
        writer.writeBytes(item.unknownFields)
        if (item.desc != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, item.desc)
        }
        if (item.typeValue != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, item.typeValue)
        }
        if (item.captureType !== ClientType2.CT_DESKTOP) {
            ClientType2.ADAPTER.encodeWithTag(writer, 1, item.captureType)
        }
    }

    /**
     * Must match encode byte for byte. Example: typeValue 300 alone is 3 bytes, one tag byte plus
     * a two-byte varint.
     */
    override fun encodedSize(item: CaptureChange): Int {
        var accumulator = item.unknownFields.size
        if (item.captureType !== ClientType2.CT_DESKTOP) {
            accumulator += ClientType2.ADAPTER.encodedSizeWithTag(1, item.captureType)
        }
        if (item.typeValue != 0) {
            accumulator += ProtoAdapter.INT32.encodedSizeWithTag(
                2,
                item.typeValue
            )
        }
        if (item.desc == "") return accumulator
        return accumulator + ProtoAdapter.STRING.encodedSizeWithTag(
            3,
            item.desc
        )
    }
}
