/*
 * Converts CaptureConfigResponse to and from protobuf bytes: requestSeq and configFlag are int64
 * tags 1 and 2, errCode is int32 tag 3 and errorMessage is string tag 4. Following proto3, a field
 * at its default (0 or empty) is neither sized nor written, and decoding restores those defaults
 * for absent tags. encodedSize must agree byte for byte with both encode paths, which emit the
 * same fields in opposite orders.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class TransferInfoAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<CaptureConfigResponse>(fieldEncoding, type, null, syntax, identity as CaptureConfigResponse?) {
    // No field of CaptureConfigResponse is redacted.
    override fun redact(value: CaptureConfigResponse): CaptureConfigResponse = value


    /**
     * For example, a requestSeq of 5 costs 2 bytes, one for the tag and one for the varint value.
     * A negative errCode costs 11 bytes, because int32 negatives are sign-extended to 10 varint
     * bytes plus the tag.
     */
    override fun encodedSize(value: CaptureConfigResponse): Int {
        var size = value.unknownFields.size
        val longAdapter = ProtoAdapter.INT64
        if (value.requestSeq != 0L) {
            size += longAdapter.encodedSizeWithTag(1, value.requestSeq)
        }
        if (value.configFlag != 0L) {
            size += longAdapter.encodedSizeWithTag(2, value.configFlag)
        }
        if (value.errCode != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.errCode)
        }
        if (value.errorMessage != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.errorMessage)
        }
        return size
    }

    /**
     * The reverse writer prepends, so fields go in from last to first with the unknown fields
     * first. This leaves tags 1 to 4 followed by unknown fields in the final bytes, the same order
     * the forward overload writes.
     */
    override fun encode(writer: ReverseProtoWriter, value: CaptureConfigResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.errorMessage != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        }
        if (value.errCode != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.errCode)
        }
        val longAdapter = ProtoAdapter.INT64
        if (value.configFlag != 0L) {
            longAdapter.encodeWithTag(writer, 2, value.configFlag)
        }
        if (value.requestSeq != 0L) {
            longAdapter.encodeWithTag(writer, 1, value.requestSeq)
        }
    }

    override fun encode(writer: ProtoWriter, value: CaptureConfigResponse) {
        val longAdapter = ProtoAdapter.INT64
        if (value.requestSeq != 0L) {
            longAdapter.encodeWithTag(writer, 1, value.requestSeq)
        }
        if (value.configFlag != 0L) {
            longAdapter.encodeWithTag(writer, 2, value.configFlag)
        }
        if (value.errCode != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.errCode)
        }
        if (value.errorMessage != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.errorMessage)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun decode(reader: ProtoReader): CaptureConfigResponse {
        val token = reader.beginMessage()
        var errorMessage = ""
        var requestSeq = 0L
        var configFlag = 0L
        var errCode = 0
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> {
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    // The constructor takes errCode first, so its argument order differs from tag
                    // order. A tag seen twice keeps its last value.
                    return CaptureConfigResponse(errCode, requestSeq, configFlag, errorMessage, unknownFields)
                }
                1 -> requestSeq = ProtoAdapter.INT64.decode(reader)
                2 -> configFlag = ProtoAdapter.INT64.decode(reader)
                3 -> errCode = ProtoAdapter.INT32.decode(reader)
                4 -> errorMessage = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
    }
}
