/*
 * Converts CaptureChange messages to and from the protobuf wire format: a ClientTypeConstants enum
 * at tag 1, an int32 at tag 2 and a string at tag 3. Decoding walks the tags of one message. Each
 * field starts at its proto3 default, and anything unrecognised is kept as unknown-field bytes on
 * the result. Both encode overloads and encodedSize skip a field that holds its default under the
 * same conditions, so the computed size matches what either writer emits.
 */
package app.protocol

import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class ClientInfoAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<CaptureChange>(fieldEncoding, messageClass, null, syntax, identity as CaptureChange?) {
    // No field of CaptureChange is redacted.
    override fun redact(value: CaptureChange): CaptureChange = value

    /**
     * Locals start at the proto3 defaults, so a field missing from the input comes back as
     * CT_DESKTOP, 0 or "". If a tag appears twice, the later value overwrites the earlier one.
     */
    override fun decode(reader: ProtoReader): CaptureChange {
        var desc = ""
        var typeValue = 0
        var type = ClientTypeConstants.CT_DESKTOP

        val token = reader.beginMessage()
        while (true) {
            val fieldTag = reader.nextTag()
            // nextTag gives -1 at the end of this message, which ends the loop. Any tag other than
            // 1 to 3 is consumed by readUnknownField, which keeps its bytes for re-encoding.
            when (fieldTag) {
                -1 -> break
                1 -> {
                    try {
                        type = ClientTypeConstants.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // An enum number outside ClientTypeConstants keeps type at CT_DESKTOP and stores
                        // the raw number with tag 1 instead of throwing.
                        reader.addUnknownField(
                            fieldTag, FieldEncoding.VARINT,
                            e.value.toLong()
                        )
                    }
                }

                2 -> typeValue = ProtoAdapter.INT32.decode(reader)
                3 -> desc = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(fieldTag)
            }
        }

        // The token from beginMessage closes this message here. The returned bytes include unknown
        // tags and any out-of-range enum number recorded under tag 1.
        val fieldBytes = reader.endMessageAndGetUnknownFields(token)
        return CaptureChange(
            type,
            typeValue,
            desc,
            fieldBytes
        )
    }

    /**
     * Writes tags in ascending order and appends the preserved unknown bytes last. For example,
     * CT_DESKTOP, 0 and "" with no unknown fields produce zero bytes.
     */
    override fun encode(writer: ProtoWriter, item: CaptureChange) {
        if (item.captureType !== ClientTypeConstants.CT_DESKTOP) {
            ClientTypeConstants.ADAPTER.encodeWithTag(writer, 1, item.captureType)
        }
        if (item.typeValue != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, item.typeValue)
        }
        if (item.desc != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, item.desc)
        }
        writer.writeBytes(item.unknownFields)
    }

    /**
     * ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes first and then
     * tags 3 down to 1 therefore yields the same byte order as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, item: CaptureChange) {
        writer.writeBytes(item.unknownFields)
        if (item.desc != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, item.desc)
        }
        if (item.typeValue != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, item.typeValue)
        }
        if (item.captureType !== ClientTypeConstants.CT_DESKTOP) {
            ClientTypeConstants.ADAPTER.encodeWithTag(writer, 1, item.captureType)
        }
    }

    /**
     * For example, if only typeValue = 5 is set, the key byte plus one varint byte give 2, plus
     * the size of the unknown bytes.
     */
    override fun encodedSize(item: CaptureChange): Int {
        var accumulator = item.unknownFields.size
        if (item.captureType !== ClientTypeConstants.CT_DESKTOP) {
            accumulator += ClientTypeConstants.ADAPTER.encodedSizeWithTag(1, item.captureType)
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
