/*
 * Converts CaptureSettingResponse to and from protobuf bytes. The message has one repeated field,
 * tag 1, of ErrorResponse messages, and keeps unknown fields as raw bytes. decode collects each
 * tag-1 entry in arrival order and hands the list and the leftover bytes to the constructor. Both
 * encoders and encodedSize must agree on tag 1 and on unknownFields, or the size used for length
 * prefixes won't match the bytes written.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class CaptureSettingResponseAdapter 
(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any? = null
) : ProtoAdapter<CaptureSettingResponse>(fieldEncoding, type, null, syntax, identity as CaptureSettingResponse?) {
    // No field of CaptureSettingResponse is redacted.
    override fun redact(value: CaptureSettingResponse): CaptureSettingResponse = value


    // decode
    override fun decode(reader: ProtoReader): CaptureSettingResponse {
        val list = ArrayList<ErrorResponse>()
        val start = reader.beginMessage()
        // nextTag gives -1 at the end of the message. return@also only leaves the lambda, and the
        // loop test then sees -1 and stops.
        while (reader.nextTag().also { next ->
                when (next) {
                    -1 -> return@also
                    1 -> {
                        // Each tag-1 occurrence appends one element, so the list is empty when the
                        // field is absent.
                        list.add(ErrorResponse.ADAPTER.decode(reader))
                    }
                    else -> reader.readUnknownField(next)
                }
            } != -1) { }
        return CaptureSettingResponse(
            list,
            reader.endMessageAndGetUnknownFields(start)
        )
    }

    // encode with a forward writer
    override fun encode(writer: ProtoWriter, value: CaptureSettingResponse) {
        // Here the errors are written before unknownFields. g writes b() first because it works in mirror
        // order.
        ErrorResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
        writer.writeBytes(value.unknownFields)
    }

    // encode with a reverse writer
    override fun encode(writer: ReverseProtoWriter, value: CaptureSettingResponse) {
        writer.writeBytes(value.unknownFields)
        ErrorResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
    }

    // encoded size
    override fun encodedSize(value: CaptureSettingResponse): Int {
        // An empty errors list adds 0, so a response with no errors and no unknown bytes has size
        // 0.
        return value.unknownFields.size + ErrorResponse.ADAPTER.asRepeated()
            .encodedSizeWithTag(1, value.errors)
    }
}
