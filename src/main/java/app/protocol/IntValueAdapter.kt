/*
 * Reads and writes QuitSuperScreenResponse, whose only known field is the int32 errorCode under
 * tag 1. An errorCode of 0 is the proto3 default: it is never written, and decode returns it when
 * the tag is absent. Other tags pass through as unknown bytes.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class IntValueAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<QuitSuperScreenResponse>,
    syntax1: Syntax,
    identity: QuitSuperScreenResponse?,
) : ProtoAdapter<QuitSuperScreenResponse>(
    fieldEncoding,
    type,
    null,
    syntax1,
    identity as QuitSuperScreenResponse?
) {
    // No field of QuitSuperScreenResponse is redacted.
    override fun redact(value: QuitSuperScreenResponse): QuitSuperScreenResponse = value

    override fun decode(reader: ProtoReader): QuitSuperScreenResponse {
        val token = reader.beginMessage()
        var errorCode: Int = 0
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // If tag 1 appears more than once, the last value read is kept.
                1 -> errorCode = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return QuitSuperScreenResponse(
            errorCode,
            unknownFields
        )
    }

    override fun encode(writer: ProtoWriter, value: QuitSuperScreenResponse) {
        // A nonzero code takes one key byte plus its varint, so errorCode 5 costs 2 bytes. A
        // negative code is sign-extended to a 10-byte varint, 11 bytes in all.
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(
            writer,
            1,
            value.errorCode
        )
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: QuitSuperScreenResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(
            writer,
            1, value.errorCode
        )
    }

    /**
     * This must skip 0 exactly as both encode methods do, or the size reported for embedding would
     * disagree with the bytes written.
     */
    override fun encodedSize(value: QuitSuperScreenResponse): Int =
        value.unknownFields.size + if (value.errorCode != 0) ProtoAdapter.INT32.encodedSizeWithTag(
            1,
            value.errorCode
        ) else 0
}
