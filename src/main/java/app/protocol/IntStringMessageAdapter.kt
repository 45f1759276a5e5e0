/*
 * Converts ClipboardFormat messages to and from protobuf bytes: tag 1 is an int32 and tag 2 a
 * string, and each is omitted when it holds 0 or an empty string. Decoding starts from those
 * defaults and keeps other tags as unknown fields, which both encoders copy back out.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class IntStringMessageAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<ClipboardFormat>(fieldEncoding, type, null, syntax, identity as ClipboardFormat?) {
    // No field of ClipboardFormat is redacted.
    override fun redact(value: ClipboardFormat): ClipboardFormat = value

    override fun decode(reader: ProtoReader): ClipboardFormat {
        var formatVoid = 0
        var nameVoid = ""
        val token: Long = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                1 -> formatVoid = INT32.decode(reader)
                2 -> nameVoid = STRING.decode(reader)
                -1 -> break
                else -> reader.readUnknownField(tag)
            }
        }
        // The tag 1 value goes into the first constructor argument, which the encoders read back
        // as id, and the tag 2 value goes into name.
        return ClipboardFormat(formatVoid, nameVoid, reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(writer: ProtoWriter, value: ClipboardFormat) {
        val idVoid = value.id
        if (idVoid != 0) INT32.encodeWithTag(writer, 1, idVoid)
        val name0 = value.name
        // value0 is always the same string as name, so tag 2 is written only for a non-empty name.
        val value0: String = if (name0 != "") name0 else ""
        if (value0 != "") STRING.encodeWithTag(writer, 2, value0)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ClipboardFormat) {
        writer.writeBytes(value.unknownFields)
        val name0 = value.name
        val value0: String = if (name0 != "") name0 else ""
        if (value0 != "") STRING.encodeWithTag(writer, 2, value0)
        val idVoid = value.id
        if (idVoid != 0) INT32.encodeWithTag(writer, 1, idVoid)
    }

    override fun encodedSize(value: ClipboardFormat): Int {
        var size = value.unknownFields.size
        val idVoid = value.id
        // INT32 sign-extends a negative id to a 10-byte varint, so it costs 11 bytes with its tag,
        // while an id of 1 costs 2.
        if (idVoid != 0) size += INT32.encodedSizeWithTag(1, idVoid)
        val name0 = value.name
        val value0: String = if (name0 != "") name0 else ""
        if (value0 != "") size += STRING.encodedSizeWithTag(2, value0)
        return size
    }
}
