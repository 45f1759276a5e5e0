/*
 * Converts a CreateVirtualDisplayResponse, whose only known field is an int32 errorCode at tag 1,
 * to and from protobuf bytes. decode loops over tags until the reader reports the end and keeps
 * unknown tags, so both encode methods can write them back. encodedSize has to predict exactly
 * what encode writes. A zero errorCode is left off the wire and reads back as the 0 default.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class IntMessageAdapter(fieldEncoding: FieldEncoding, kClass: KClass<CreateVirtualDisplayResponse>, syntax: Syntax, identity: CreateVirtualDisplayResponse?) : ProtoAdapter<CreateVirtualDisplayResponse>(fieldEncoding, kClass, null, syntax, identity) {
    override fun decode(reader: ProtoReader): CreateVirtualDisplayResponse {
        var errorCode = 0
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            when (tag) {
                -1 -> break
                1 -> errorCode = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return CreateVirtualDisplayResponse(errorCode, unknownFields = reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(writer: ProtoWriter, value: CreateVirtualDisplayResponse) {
        // A non-zero code costs one tag byte plus its varint: 5 takes 2 bytes, while -1 takes 11,
        // because a negative int32 is written sign-extended to ten bytes.
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse writer fills its buffer from the end, so the unknown bytes go first here and
     * land last, matching the forward layout.
     */
    override fun encode(writer: ReverseProtoWriter, value: CreateVirtualDisplayResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.errorCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errorCode)
    }

    override fun encodedSize(value: CreateVirtualDisplayResponse): Int {
        var size = value.unknownFields.size
        if (value.errorCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.errorCode)
        return size
    }

    override fun redact(value: CreateVirtualDisplayResponse) =
        value.copy(unknownFields = ByteString.EMPTY)
}
