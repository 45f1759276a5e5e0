/*
 * Converts VirtualDisplayInitResolution to and from protobuf bytes. Width is tag 1 and height is
 * tag 2, each an unsigned 32-bit varint. A zero value is left out on encode and comes back as zero
 * on decode, so a round trip keeps it. encodedSize and both encode methods test the same
 * conditions. Any tag the decoder does not know is carried in unknownFields.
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

/**
 * identity is cast to VirtualDisplayInitResolution?, so passing a non-null value of another type
 * throws when the adapter is built.
 */
class IntPairAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<VirtualDisplayInitResolution>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity as VirtualDisplayInitResolution?
) {
    /**
     * Example: width 0 and height 1080 gives one key byte for tag 2 plus a two-byte varint for
     * 1080, so 3 bytes on top of any unknown fields. This method must skip exactly what encode
     * skips, because a nested writer uses this size as the length prefix.
     */
    override fun encodedSize(value: VirtualDisplayInitResolution): Int {
        var size = value.unknownFields.size + 0
        if (value.width != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.width)
        }
        if (value.height != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height)
        }
        return size
    }

    override fun encode(writer: ProtoWriter, value: VirtualDisplayInitResolution) {
        if (value.width != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width)
        }
        if (value.height != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(
        writer: ReverseProtoWriter,
        value: VirtualDisplayInitResolution
    ) {
        // ReverseProtoWriter fills its buffer from the end. Unknown fields therefore go in first
        // and the tags follow in descending order, which gives the same byte order as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.height != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height)
        }
        if (value.width != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width)
        }
    }

    /**
     * Reads until nextTag returns -1. If a tag repeats, the last value wins.
     */
    override fun decode(reader: ProtoReader): VirtualDisplayInitResolution {
        var width: Int = 0
        var height: Int = 0
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> break
                1 -> width = ProtoAdapter.UINT32.decode(reader)
                2 -> height = ProtoAdapter.UINT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return VirtualDisplayInitResolution(
                width,
                height,
                unknownFields
        )
    }

    override fun redact(value: VirtualDisplayInitResolution): VirtualDisplayInitResolution =
        VirtualDisplayInitResolution(
                value.width,
                value.height,
                ByteString.EMPTY
        )
}
