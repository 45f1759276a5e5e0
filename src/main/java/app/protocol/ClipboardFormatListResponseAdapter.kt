/*
 * Serializes a protobuf message that declares no fields of its own. Every field read is kept as an
 * unknown field, and encoding writes those raw bytes back unchanged, so a message passes through
 * this adapter without losing data. Both writer paths and the size therefore depend only on
 * unknownFields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ClipboardFormatListResponseAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ClipboardFormatListResponse>(fieldEncoding, type, null, syntax, identity as ClipboardFormatListResponse?) {
    // No field of ClipboardFormatListResponse is redacted.
    override fun redact(value: ClipboardFormatListResponse): ClipboardFormatListResponse = value


    /**
     * The size is just the length of the retained bytes, which matches exactly what both encode
     * overloads write.
     */
    override fun encodedSize(value: ClipboardFormatListResponse): Int = value.unknownFields.size

    override fun encode(writer: ReverseProtoWriter, value: ClipboardFormatListResponse) {
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: ClipboardFormatListResponse) {
        writer.writeBytes(value.unknownFields)
    }

    override fun decode(reader: ProtoReader): ClipboardFormatListResponse {
        val token = reader.beginMessage()
        while (true) {
            // nextTag returns -1 once the message ends; any other tag is skipped into the
            // unknown-field buffer.
            when (val fieldNum = reader.nextTag()) {
                -1 -> {
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    return ClipboardFormatListResponse(ClipboardFormatListResponse.ADAPTER, unknownFields)
                }
                else -> reader.readUnknownField(fieldNum)
            }
        }
    }
}
