/*
 * Wraps a one-of of five clipboard request messages. The constructor refuses more than one set
 * member. The companion's adapter hands each member to its own type's ADAPTER under its tag, and a
 * null member writes nothing and adds nothing to the size. Decoding gathers the members into
 * locals and ends in the same constructor, so the one-of check runs for built and decoded values
 * alike.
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
 * The clipboard channel's request (RpcRequest.clipRequest): at most one of the format list, a
 * format's data, a file's contents, a file transfer cancel or a descriptor segment confirm, on
 * tags 1 to 5. The tag numbers are this build's own because the tree gives none.
 */
class ClipboardRequest(
    @JvmField val formatList: ClipboardFormatListRequest? = null,
    @JvmField val formatDataAsk: ClipboardFormatDataAsk? = null,
    @JvmField val fileContents: ClipboardFileContentsRequest? = null,
    @JvmField val fileCancel: ClipboardFileCancelRequest? = null,
    @JvmField val segmentConfirm: ClipboardFileDescriptorSegmentConfirm? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * countNonNull counts the five members. require throws IllegalArgumentException with this
     * message when two or more are set. Zero set members is allowed and gives an empty request.
     */
    init {
        require(countNonNull(formatList, formatDataAsk, fileContents, fileCancel, segmentConfirm) <= 1) {
            "At most one of formatList, formatDataAsk, fileContents, fileCancel, segmentConfirm may be non-null"
        }
    }

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Nested members compare through their own equals, and two nulls in the same slot are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardRequest) return false
        return unknownFields == other.unknownFields && formatList == other.formatList &&
            formatDataAsk == other.formatDataAsk && fileContents == other.fileContents &&
            fileCancel == other.fileCancel && segmentConfirm == other.segmentConfirm
    }

    /**
     * An unset member adds 0 after the multiply. With only fileContents set, its hash f and
     * unknownFields hash h give (h*37*37*37+f)*37*37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (formatList?.hashCode() ?: 0)
            result = result * 37 + (formatDataAsk?.hashCode() ?: 0)
            result = result * 37 + (fileContents?.hashCode() ?: 0)
            result = result * 37 + (fileCancel?.hashCode() ?: 0)
            result = result * 37 + (segmentConfirm?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only set members are listed and unknown fields are not, so an empty request prints
     * ClipboardRequest{}.
     */
    override fun toString(): String {
        val parts = ArrayList<String>()
        formatList?.let { parts.add("formatList=$it") }
        formatDataAsk?.let { parts.add("formatDataAsk=$it") }
        fileContents?.let { parts.add("fileContents=$it") }
        fileCancel?.let { parts.add("fileCancel=$it") }
        segmentConfirm?.let { parts.add("segmentConfirm=$it") }
        return parts.joinToString(", ", "ClipboardRequest{", "}")
    }

    /**
     * The adapter is an anonymous object with no identity value. It is built once and shared by
     * every instance through the Message constructor.
     */
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardRequest> = object : ProtoAdapter<ClipboardRequest>(
            FieldEncoding.LENGTH_DELIMITED, ClipboardRequest::class, null, Syntax.PROTO_3, null
        ) {
            // This must count exactly what encode writes. Under the one-of rule, at most one of
            // the five member terms can be nonzero on top of the unknown field bytes.
            override fun encodedSize(value: ClipboardRequest): Int {
                var size = value.unknownFields.size
                size += ClipboardFormatListRequest.ADAPTER.encodedSizeWithTag(1, value.formatList)
                size += ClipboardFormatDataAsk.ADAPTER.encodedSizeWithTag(2, value.formatDataAsk)
                size += ClipboardFileContentsRequest.ADAPTER.encodedSizeWithTag(3, value.fileContents)
                size += ClipboardFileCancelRequest.ADAPTER.encodedSizeWithTag(4, value.fileCancel)
                size += ClipboardFileDescriptorSegmentConfirm.ADAPTER.encodedSizeWithTag(5, value.segmentConfirm)
                return size
            }

            // Writes in rising tag order, then appends the unknown field bytes unparsed.
            override fun encode(writer: ProtoWriter, value: ClipboardRequest) {
                ClipboardFormatListRequest.ADAPTER.encodeWithTag(writer, 1, value.formatList)
                ClipboardFormatDataAsk.ADAPTER.encodeWithTag(writer, 2, value.formatDataAsk)
                ClipboardFileContentsRequest.ADAPTER.encodeWithTag(writer, 3, value.fileContents)
                ClipboardFileCancelRequest.ADAPTER.encodeWithTag(writer, 4, value.fileCancel)
                ClipboardFileDescriptorSegmentConfirm.ADAPTER.encodeWithTag(writer, 5, value.segmentConfirm)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end. Unknown fields therefore go first
            // and tags fall from 5 to 1, which yields the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ClipboardRequest) {
                writer.writeBytes(value.unknownFields)
                ClipboardFileDescriptorSegmentConfirm.ADAPTER.encodeWithTag(writer, 5, value.segmentConfirm)
                ClipboardFileCancelRequest.ADAPTER.encodeWithTag(writer, 4, value.fileCancel)
                ClipboardFileContentsRequest.ADAPTER.encodeWithTag(writer, 3, value.fileContents)
                ClipboardFormatDataAsk.ADAPTER.encodeWithTag(writer, 2, value.formatDataAsk)
                ClipboardFormatListRequest.ADAPTER.encodeWithTag(writer, 1, value.formatList)
            }

            override fun decode(reader: ProtoReader): ClipboardRequest {
                var formatList: ClipboardFormatListRequest? = null
                var formatDataAsk: ClipboardFormatDataAsk? = null
                var fileContents: ClipboardFileContentsRequest? = null
                var fileCancel: ClipboardFileCancelRequest? = null
                var segmentConfirm: ClipboardFileDescriptorSegmentConfirm? = null
                // If a tag repeats, the later record replaces the earlier one in its local. Any
                // other tag is kept raw as an unknown field.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> formatList = ClipboardFormatListRequest.ADAPTER.decode(reader)
                        2 -> formatDataAsk = ClipboardFormatDataAsk.ADAPTER.decode(reader)
                        3 -> fileContents = ClipboardFileContentsRequest.ADAPTER.decode(reader)
                        4 -> fileCancel = ClipboardFileCancelRequest.ADAPTER.decode(reader)
                        5 -> segmentConfirm = ClipboardFileDescriptorSegmentConfirm.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A message carrying, say, both tag 1 and tag 3 decodes both members, then fails
                // here with IllegalArgumentException from the init check instead of returning a
                // value.
                return ClipboardRequest(formatList, formatDataAsk, fileContents, fileCancel, segmentConfirm, unknownFields)
            }

            // Nothing is redacted, and the same instance is returned.
            override fun redact(value: ClipboardRequest): ClipboardRequest = value
        }
    }
}
