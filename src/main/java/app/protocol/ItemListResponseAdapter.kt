/*
 * Reads and writes CodecNegotiation messages, whose only known field is a repeated EncoderCap
 * under tag 1. decode gathers each tag 1 entry into a list and keeps anything else as unknown
 * fields. Both encoders and encodedSize then handle the list and the unknown bytes, with no
 * defaults to skip.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class ItemListResponseAdapter internal constructor(
    fieldEncoding: FieldEncoding, kotlinType: KClass<*>?, syntax: Syntax
) : ProtoAdapter<CodecNegotiation>(fieldEncoding, kotlinType, null, syntax, null) {
    // No field of CodecNegotiation is redacted.
    override fun redact(value: CodecNegotiation): CodecNegotiation = value

    override fun decode(reader: ProtoReader): CodecNegotiation {
        val encoderCapList: MutableList<EncoderCap> = ArrayList()
        val token = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // Each tag 1 occurrence adds one EncoderCap, so an input with none yields an empty
                // list.
                1 -> encoderCapList.add(EncoderCap.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields =
            reader.endMessageAndGetUnknownFields(token)
        return CodecNegotiation(encoderCapList, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: CodecNegotiation) {
        EncoderCap.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.encoderCapList)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: CodecNegotiation) {
        // Because the reverse writer prepends, the unknown fields follow the EncoderCap entries in
        // the final bytes, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        EncoderCap.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.encoderCapList)
    }

    override fun encodedSize(value: CodecNegotiation): Int {
        return value.unknownFields
            .size + EncoderCap.ADAPTER.asRepeated().encodedSizeWithTag(1, value.encoderCapList)
    }
}
