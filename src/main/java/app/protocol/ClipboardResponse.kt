/*
 * One-of container for five clipboard response messages. Construction rejects a second set member.
 * The companion's adapter encodes each member through that member type's ADAPTER under a fixed
 * tag, and it skips nulls in both the size and the bytes. Decoding collects the members before
 * calling the same constructor, so wire input that sets two members fails rather than yielding a
 * value.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * The clipboard channel's response (RpcResponse.clipResponse): at most one of the format list
 * reply, a block of format data, a file descriptor list, a file transfer cancel reply or one
 * descriptor segment, on tags 1 to 5. The tag numbers are this build's own because the tree gives
 * none.
 */
class ClipboardResponse(
    @JvmField val formatList: ClipboardFormatListResponse? = null,
    @JvmField val dataBlock: ClipboardDataBlock? = null,
    @JvmField val descriptorList: ClipboardFileDescriptorListResponse? = null,
    @JvmField val fileCancel: ClipboardFileCancelResponse? = null,
    @JvmField val segment: ClipboardFileDescriptorSegment? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Passes with zero or one member set. With two or more, require throws
     * IllegalArgumentException carrying the text below.
     */
    init {
        require(countNonNull(formatList, dataBlock, descriptorList, fileCancel, segment) <= 1) {
            "At most one of formatList, dataBlock, descriptorList, fileCancel, segment may be non-null"
        }
    }

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equality needs identical unknown field bytes and equal members slot by slot, each member
     * compared through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardResponse) return false
        return unknownFields == other.unknownFields && formatList == other.formatList &&
            dataBlock == other.dataBlock && descriptorList == other.descriptorList &&
            fileCancel == other.fileCancel && segment == other.segment
    }

    /**
     * Each null slot contributes 0 after the multiply. With only dataBlock set, with hash d, and
     * unknownFields hash h, the result is (h*37*37+d)*37*37*37. A result of exactly 0 is never
     * kept, so it is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (formatList?.hashCode() ?: 0)
            result = result * 37 + (dataBlock?.hashCode() ?: 0)
            result = result * 37 + (descriptorList?.hashCode() ?: 0)
            result = result * 37 + (fileCancel?.hashCode() ?: 0)
            result = result * 37 + (segment?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Set members appear in tag order, and an all-null response prints ClipboardResponse{}.
     */
    override fun toString(): String {
        val parts = ArrayList<String>()
        formatList?.let { parts.add("formatList=$it") }
        dataBlock?.let { parts.add("dataBlock=$it") }
        descriptorList?.let { parts.add("descriptorList=$it") }
        fileCancel?.let { parts.add("fileCancel=$it") }
        segment?.let { parts.add("segment=$it") }
        return parts.joinToString(", ", "ClipboardResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardResponse> = object : ProtoAdapter<ClipboardResponse>(
            FieldEncoding.LENGTH_DELIMITED, ClipboardResponse::class, null, Syntax.PROTO_3, null
        ) {
            // A present formatList counts even when it has no content. ClipboardFormatListResponse
            // encodes to its unknown field bytes alone, so an empty one costs 2 bytes here: one
            // for the tag-1 key and one for the zero length.
            override fun encodedSize(value: ClipboardResponse): Int {
                var size = value.unknownFields.size
                size += ClipboardFormatListResponse.ADAPTER.encodedSizeWithTag(1, value.formatList)
                size += ClipboardDataBlock.ADAPTER.encodedSizeWithTag(2, value.dataBlock)
                size += ClipboardFileDescriptorListResponse.ADAPTER.encodedSizeWithTag(3, value.descriptorList)
                size += ClipboardFileCancelResponse.ADAPTER.encodedSizeWithTag(4, value.fileCancel)
                size += ClipboardFileDescriptorSegment.ADAPTER.encodedSizeWithTag(5, value.segment)
                return size
            }

            // Forward writing goes from tag 1 to tag 5, then the raw unknown field bytes.
            override fun encode(writer: ProtoWriter, value: ClipboardResponse) {
                ClipboardFormatListResponse.ADAPTER.encodeWithTag(writer, 1, value.formatList)
                ClipboardDataBlock.ADAPTER.encodeWithTag(writer, 2, value.dataBlock)
                ClipboardFileDescriptorListResponse.ADAPTER.encodeWithTag(writer, 3, value.descriptorList)
                ClipboardFileCancelResponse.ADAPTER.encodeWithTag(writer, 4, value.fileCancel)
                ClipboardFileDescriptorSegment.ADAPTER.encodeWithTag(writer, 5, value.segment)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writing mirrors the forward order because this writer prepends: unknown
            // fields come first, then tags 5 down to 1.
            override fun encode(writer: ReverseProtoWriter, value: ClipboardResponse) {
                writer.writeBytes(value.unknownFields)
                ClipboardFileDescriptorSegment.ADAPTER.encodeWithTag(writer, 5, value.segment)
                ClipboardFileCancelResponse.ADAPTER.encodeWithTag(writer, 4, value.fileCancel)
                ClipboardFileDescriptorListResponse.ADAPTER.encodeWithTag(writer, 3, value.descriptorList)
                ClipboardDataBlock.ADAPTER.encodeWithTag(writer, 2, value.dataBlock)
                ClipboardFormatListResponse.ADAPTER.encodeWithTag(writer, 1, value.formatList)
            }

            override fun decode(reader: ProtoReader): ClipboardResponse {
                var formatList: ClipboardFormatListResponse? = null
                var dataBlock: ClipboardDataBlock? = null
                var descriptorList: ClipboardFileDescriptorListResponse? = null
                var fileCancel: ClipboardFileCancelResponse? = null
                var segment: ClipboardFileDescriptorSegment? = null
                // Tags outside 1 to 5 are skipped into unknownFields, and a repeated tag keeps the
                // last value read.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An empty length-delimited record on tag 1 still yields a non-null, empty
                        // ClipboardFormatListResponse, so the sender's choice of member survives
                        // decoding.
                        1 -> formatList = ClipboardFormatListResponse.ADAPTER.decode(reader)
                        2 -> dataBlock = ClipboardDataBlock.ADAPTER.decode(reader)
                        3 -> descriptorList = ClipboardFileDescriptorListResponse.ADAPTER.decode(reader)
                        4 -> fileCancel = ClipboardFileCancelResponse.ADAPTER.decode(reader)
                        5 -> segment = ClipboardFileDescriptorSegment.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The init check runs here, so input naming two different members throws
                // IllegalArgumentException out of decode.
                return ClipboardResponse(formatList, dataBlock, descriptorList, fileCancel, segment, unknownFields)
            }

            // Returns the value unchanged, since no member is redacted.
            override fun redact(value: ClipboardResponse): ClipboardResponse = value
        }
    }
}
