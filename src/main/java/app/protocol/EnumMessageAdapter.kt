/*
 * Converts ClipboardTextChangeResponse to and from protobuf bytes. Its one field, tag 1, is a
 * ClipboardError enum encoded as a varint. decode starts from CB_UNSPECIFIED and keeps any enum
 * number it can't map as an unknown field, so re-encoding writes that number back. Both encoders
 * and encodedSize leave out CB_UNSPECIFIED, the proto3 default, and must keep that test identical.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class EnumMessageAdapter
(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any? = null
) : ProtoAdapter<ClipboardTextChangeResponse>(fieldEncoding, type, null, syntax, identity as ClipboardTextChangeResponse?) {
    // No field of ClipboardTextChangeResponse is redacted.
    override fun redact(value: ClipboardTextChangeResponse): ClipboardTextChangeResponse = value


    // decode
    override fun decode(reader: ProtoReader): ClipboardTextChangeResponse {
        // Stays CB_UNSPECIFIED when tag 1 is absent. If tag 1 appears more than once, the last
        // value that maps to a constant wins.
        var err = ClipboardError.CB_UNSPECIFIED
        val start = reader.beginMessage()
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag == -1) {
                break
            } else if (nextTag == 1) {
                try {
                    err = ClipboardError.ADAPTER.decode(reader)
                    continue
                } catch (e2: ProtoAdapter.EnumConstantNotFoundException) {
                    // unknown enum value is kept as an unknown varint field
                    val fieldEncoding = FieldEncoding.VARINT
                    // err keeps whatever it held before. An unmapped number such as 99 therefore
                    // leaves err at CB_UNSPECIFIED, while 99 survives in the unknown bytes under
                    // tag 1.
                    reader.addUnknownField(nextTag, FieldEncoding.VARINT, e2.value.toLong())
                }
            } else {
                reader.readUnknownField(nextTag)
            }
        }
        return ClipboardTextChangeResponse(
            err,
            reader.endMessageAndGetUnknownFields(start)
        )
    }

    // encode with a forward writer
    override fun encode(writer: ProtoWriter, value: ClipboardTextChangeResponse) {
        // Because the default is skipped, a response with CB_UNSPECIFIED and no unknown bytes
        // encodes to zero bytes, and decode reads that back as CB_UNSPECIFIED.
        if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.encodeWithTag(writer, 1, value.err)
        }
        writer.writeBytes(value.unknownFields)
    }

    // encode with a reverse writer
    override fun encode(writer: ReverseProtoWriter, value: ClipboardTextChangeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.encodeWithTag(writer, 1, value.err)
        }
    }

    // encoded size
    override fun encodedSize(value: ClipboardTextChangeResponse): Int {
        // With err at CB_UNSPECIFIED, the size is just unknownFields.e().
        var result = value.unknownFields.size
        return if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.encodedSizeWithTag(1, value.err) + result
        } else result
    }
}
