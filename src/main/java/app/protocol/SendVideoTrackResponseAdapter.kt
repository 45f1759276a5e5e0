/*
 * Converts SendVideoTrackResponse to and from protobuf bytes, with errorCode as an int32 varint
 * under tag 1. decode starts from 0 and keeps the last tag 1 it sees. Both encoders and
 * encodedSize leave out a zero code, so 0 and an absent field look the same on the wire.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class SendVideoTrackResponseAdapter internal constructor(
    fieldEncoding: FieldEncoding, kotlinType: KClass<*>?, syntax: Syntax
) : ProtoAdapter<SendVideoTrackResponse>(fieldEncoding, kotlinType, null, syntax, null) {
    // No field of SendVideoTrackResponse is redacted.
    override fun redact(value: SendVideoTrackResponse): SendVideoTrackResponse = value

    override fun decode(reader: ProtoReader): SendVideoTrackResponse {
        var errorCode = 0
        val token = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // A repeated tag 1 overwrites the earlier value. Any other tag goes to
                // readUnknownField, so it survives a decode and re-encode.
                1 -> errorCode = ProtoAdapter.Companion.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields =
            reader.endMessageAndGetUnknownFields(token)
        return SendVideoTrackResponse(errorCode, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: SendVideoTrackResponse) {
        // Zero is the proto3 default and is not written, so decoding the output gives 0 back.
        if (value.errorCode != 0) {
            ProtoAdapter.Companion.INT32.encodeWithTag(writer, 1, value.errorCode)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SendVideoTrackResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.errorCode != 0) {
            ProtoAdapter.Companion.INT32.encodeWithTag(writer, 1, value.errorCode)
        }
    }

    override fun encodedSize(value: SendVideoTrackResponse): Int {
        // For errorCode 5 this is a one-byte key plus a one-byte varint, 2 bytes beyond the
        // unknown fields. A negative code is sign-extended as int32 and takes 10 bytes of value,
        // 11 in all.
        return value.unknownFields.size + (if (value.errorCode != 0) ProtoAdapter.Companion.INT32.encodedSizeWithTag(
            1,
            value.errorCode
        ) else 0)
    }
}
