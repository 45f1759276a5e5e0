package app.protocol

import wire.FieldEncoding
import wire.ProtoAdapter
import wire.ReverseProtoWriter
import wire.Syntax
import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

class TransferInfoAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<CaptureConfigResponse>(fieldEncoding, type, syntax, identity) {

    /**
     * Each field must be skipped here under the same condition as in both encoders (zero or empty,
     * the proto3 default). Otherwise the declared length will not match the bytes written.
     */
    override fun encodedSize(value: CaptureConfigResponse): Int {
        var size = value.unknownFields.size
        val longAdapter = ProtoAdapter.k
        if (value.requestSeq != 0L) {
            size += longAdapter.encodedSizeWithTag(1, value.requestSeq)
        }
        if (value.configFlag != 0L) {
            size += longAdapter.encodedSizeWithTag(2, value.configFlag)
        }
        if (value.errCode != 0) {
            size += ProtoAdapter.h.encodedSizeWithTag(3, value.errCode)
        }
        if (value.errorMessage != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.errorMessage)
        }
        return size
    }

    /**
     * The reverse writer fills from the end. Unknown fields go in first and tags run 4 down to 1,
     * so the finished bytes read tags 1 to 4 and then the unknown fields, the same as the forward
     * encoder.
     */
    override fun encode(writer: ReverseProtoWriter, value: CaptureConfigResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.errorMessage != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        }
        if (value.errCode != 0) {
            ProtoAdapter.h.encodeWithTag(writer, 3, value.errCode)
        }
        val longAdapter = ProtoAdapter.k
        if (value.configFlag != 0L) {
            longAdapter.encodeWithTag(writer, 2, value.configFlag)
        }
        if (value.requestSeq != 0L) {
            longAdapter.encodeWithTag(writer, 1, value.requestSeq)
        }
    }

    override fun encode(writer: TaggedHolder, value: CaptureConfigResponse) {
        val longAdapter = ProtoAdapter.k
        if (value.requestSeq != 0L) {
            longAdapter.encodeWithTag(writer, 1, value.requestSeq)
        }
        if (value.configFlag != 0L) {
            longAdapter.encodeWithTag(writer, 2, value.configFlag)
        }
        if (value.errCode != 0) {
            ProtoAdapter.h.encodeWithTag(writer, 3, value.errCode)
        }
        if (value.errorMessage != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        }
        writer.writeValue(value.unknownFields)
    }

    override fun decode(reader: ScreenBridge): CaptureConfigResponse {
        val token = reader.position
        var errorMessage = ""
        var requestSeq = 0L
        var configFlag = 0L
        var errCode = 0
        while (true) {
            // A tag of -1 ends the message. Any tag other than 1 to 4 is handed to skipBytes, and
            // the record taken from token becomes unknownFields.
            when (val tag = reader.delegate.nextTag()) {
                -1 -> {
                    val unknownFields = reader.getRecord(token)
                    // Arguments go in the order errCode, requestSeq, configFlag, errorMessage,
                    // which is not tag order.
                    return CaptureConfigResponse(errCode, requestSeq, configFlag, errorMessage, unknownFields)
                }
                1 -> requestSeq = ProtoAdapter.k.decode(reader)
                2 -> configFlag = ProtoAdapter.k.decode(reader)
                3 -> errCode = ProtoAdapter.h.decode(reader)
                4 -> errorMessage = ProtoAdapter.STRING.decode(reader)
                else -> reader.skipBytes(tag)
            }
        }
    }
}
