package app.protocol

import wire.FieldEncoding
import wire.ProtoAdapter
import wire.ReverseProtoWriter
import wire.Syntax
import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

/**
 * This message declares no fields. Every tag read is skipped and kept only through unknownFields.
 * Encoding writes those bytes back unchanged, so the size is just their length.
 */
class EmptyMessageAdapter2(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ClipboardFormatListResponse>(fieldEncoding, type, syntax, identity) {

    override fun encodedSize(value: ClipboardFormatListResponse): Int = value.unknownFields.size

    override fun encode(writer: ReverseProtoWriter, value: ClipboardFormatListResponse) {
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: TaggedHolder, value: ClipboardFormatListResponse) {
        writer.writeValue(value.unknownFields)
    }

    override fun decode(reader: ScreenBridge): ClipboardFormatListResponse {
        val token = reader.position
        while (true) {
            when (val fieldNum = reader.delegate.nextTag()) {
                -1 -> {
                    val unknownFields = reader.getRecord(token)
                    return ClipboardFormatListResponse(ClipboardFormatListResponse.ADAPTER, unknownFields)
                }
                else -> reader.skipBytes(fieldNum)
            }
        }
    }
}
