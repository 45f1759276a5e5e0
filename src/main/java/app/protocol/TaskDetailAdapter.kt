/*
 * Converts RomMessage to and from the protobuf wire format: strings at tags 1 and 2, an int32 at
 * tag 3 and bytes at tag 4. Decoding loops over tags, starting each field at its proto3 default
 * and collecting unrecognised tags as unknown bytes. The encoders and encodedSize skip the same
 * default values: empty string, 0 and ByteString.EMPTY. The size computed therefore matches what
 * is written.
 */
package app.protocol

import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

internal class TaskDetailAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<RomMessage>(fieldEncoding, messageClass, null, syntax, identity as RomMessage?) {
    // No field of RomMessage is redacted.
    override fun redact(value: RomMessage): RomMessage = value

    /**
     * Fields missing from the input stay "", 0 or ByteString.EMPTY. A repeated tag overwrites the
     * earlier value.
     */
    override fun decode(reader: ProtoReader): RomMessage {
        var name: String = ""
        var byteValue: ByteString = ByteString.EMPTY
        var progress: Int = 0
        var value: String = ""

        val token = reader.beginMessage()
        while (true) {
            var fieldTag = reader.nextTag()

            when (fieldTag) {
                -1 -> break
                // -1 from nextTag marks the end of this message. Any tag above 4 is kept through
                // readUnknownField.
                1 -> name = ProtoAdapter.STRING.decode(reader)
                2 -> value = ProtoAdapter.STRING.decode(reader)
                3 -> progress = ProtoAdapter.INT32.decode(reader)
                4 -> byteValue = ProtoAdapter.BYTES.decode(reader)
                else -> reader.readUnknownField(fieldTag)
            }
        }

        // The token from beginMessage closes this message here and yields the unknown bytes that
        // encode writes back.
        val fieldBytes = reader.endMessageAndGetUnknownFields(token);
        // Arguments go in constructor order: name, the tag 2 string, the tag 3 number, the tag 4
        // bytes, then the unknown bytes.
        return RomMessage(
            name,
            value,
            progress,
            byteValue,
            fieldBytes,
        )
    }

    /**
     * Fields are written in ascending tag order and the unknown bytes come last.
     */
    override fun encode(writer: ProtoWriter, item: RomMessage) {
        if (item.name != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, item.name)
        }
        if (item.value_ != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, item.value_)
        }
        if (item.index != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, item.index)
        }
        // An empty byte value counts as the default, so a zero-length payload is never written to
        // tag 4.
        if (item.byteValue != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, item.byteValue)
        }
        writer.writeBytes(item.unknownFields)
    }

    /**
     * The order is the mirror image of the forward encode because ReverseProtoWriter fills from
     * the end.
     */
    override fun encode(writer: ReverseProtoWriter, item: RomMessage) {
        writer.writeBytes(item.unknownFields)
        if (item.byteValue != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, item.byteValue)
        }
        if (item.index != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, item.index)
        }
        if (item.value_ != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, item.value_)
        }
        if (item.name != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, item.name)
        }
    }

    override fun encodedSize(item: RomMessage): Int {
        var accumulator = item.unknownFields.size
        if (item.name != "") {
            accumulator += ProtoAdapter.STRING.encodedSizeWithTag(
                1,
                item.name
            )
        }
        if (item.value_ != "") {
            accumulator += ProtoAdapter.STRING.encodedSizeWithTag(
                2,
                item.value_
            )
        }
        if (item.index != 0) {
            accumulator += ProtoAdapter.INT32.encodedSizeWithTag(3, item.index)
        }
        // For example, if only name "ab" is set, the result is 1 key byte, 1 length byte and 2
        // data bytes, giving 4 plus the size of the unknown bytes.
        if (item.byteValue == ByteString.EMPTY) return accumulator
        return accumulator + ProtoAdapter.BYTES.encodedSizeWithTag(
            4,
            item.byteValue
        )
    }
}
