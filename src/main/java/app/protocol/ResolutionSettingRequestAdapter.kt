package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.proto.FieldEncoding
import app.proto.ProtoAdapter
import app.proto.ReaderSource
import app.proto.ReverseProtoWriter
import app.proto.Syntax
import kotlin.reflect.KClass

class ResolutionSettingRequestAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<ResolutionSettingRequest>(fieldEncoding, type, syntax, identity) {
    /**
     * Width and height stay 0 when their tags are absent. Any other tag is skipped and kept in
     * unknownFields.
     */
    override fun decode(reader: ScreenBridge): ResolutionSettingRequest {
        var resolutionWidth = 0
        var resolutionHeight = 0
        val token = reader.getPosition()
        while (true) {
            val tag = (reader.delegate as ReaderSource).nextTag()
            if (tag == -1) {
                break
            }
            val intAdapter = ProtoAdapter.INT32
            when (tag) {
                1 -> resolutionWidth = (intAdapter.decode(reader) as Int).toInt()
                2 -> resolutionHeight = (intAdapter.decode(reader) as Int).toInt()
                else -> reader.skipBytes(tag)
            }
        }
        val unknownFields = reader.getRecord(token)
        return ResolutionSettingRequest(resolutionWidth, resolutionHeight, unknownFields)
    }

    /**
     * A 0 width or height is omitted, and decode reads the missing field back as 0, so 0 still
     * round-trips.
     */
    override fun encode(writer: TaggedHolder, value: ResolutionSettingRequest) {
        val width = value.resolutionWidth
        val intAdapter = ProtoAdapter.INT32
        if (width != 0) {
            intAdapter.encodeWithTag(writer, 1, width)
        }
        val height = value.resolutionHeight
        if (height != 0) {
            intAdapter.encodeWithTag(writer, 2, height)
        }
        writer.writeValue(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encodeReverse(writer: ReverseProtoWriter, value: ResolutionSettingRequest) {
        // Written first so that, after reversal, it lands behind fields 2 and 1 in the same order
        // encode produces.
        writer.writeBytes(value.unknownFields)
        val intAdapter = ProtoAdapter.INT32
        val height = value.resolutionHeight
        if (height != 0) {
            intAdapter.encodeReverseWithTag(writer, 2, height)
        }
        val width = value.resolutionWidth
        if (width != 0) {
            intAdapter.encodeReverseWithTag(writer, 1, width)
        }
    }

    /**
     * This uses the same zero checks as encode, so the size matches the bytes encode writes.
     */
    override fun encodedSize(value: ResolutionSettingRequest): Int {
        var size: Int = value.unknownFields.size
        val intAdapter = ProtoAdapter.INT32
        val width = value.resolutionWidth
        if (width != 0) {
            size = ProtoEnumHelper.sizeOfField(width, intAdapter, 1, size)
        }
        val height = value.resolutionHeight
        return if (height != 0) ProtoEnumHelper.sizeOfField(height, intAdapter, 2, size) else size
    }
}
