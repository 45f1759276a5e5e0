/*
 * Converts ResolutionSettingRequest to and from protobuf bytes, with field 1 as width and field 2
 * as height, both INT32 varints. decode starts from zeros, so a missing field gives 0. The forward
 * encode, the reverse encode and encodedSize all skip a side equal to 0, and these three must keep
 * the same skip rules or the size and the bytes disagree. Unrecognised fields are kept and written
 * after the known ones.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * fieldEncoding and syntax are unwrapped with !!, so null throws NullPointerException. identity
 * must be null or a ResolutionSettingRequest, or the cast throws.
 */
class ResolutionSettingRequestAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<ResolutionSettingRequest>(fieldEncoding!!, type, null, syntax!!, identity as ResolutionSettingRequest?) {
    // No field of ResolutionSettingRequest is redacted.
    override fun redact(value: ResolutionSettingRequest): ResolutionSettingRequest = value

    override fun decode(reader: ProtoReader): ResolutionSettingRequest {
        var resolutionWidth = 0
        var resolutionHeight = 0
        val token = reader.beginMessage()
        while (true) {
            // nextTag returns -1 once the message's bytes are used up. A tag seen twice overwrites
            // the earlier value, so the last one wins.
            val tag = reader.nextTag()
            if (tag == -1) {
                break
            }
            val intAdapter = ProtoAdapter.INT32
            when (tag) {
                1 -> resolutionWidth = intAdapter.decode(reader) as Int
                2 -> resolutionHeight = intAdapter.decode(reader) as Int
                else -> reader.readUnknownField(tag)
            }
        }
        // Bytes skipped by readUnknownField are gathered here and stored on the message, so both
        // encode methods can write them back.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ResolutionSettingRequest(resolutionWidth, resolutionHeight, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: ResolutionSettingRequest) {
        val width = value.resolutionWidth
        val intAdapter = ProtoAdapter.INT32
        // For example, width 1920 takes a 1-byte key and a 2-byte varint. A negative width becomes
        // a 10-byte varint, because INT32 sign-extends.
        if (width != 0) {
            intAdapter.encodeWithTag(writer, 1, width)
        }
        val height = value.resolutionHeight
        if (height != 0) {
            intAdapter.encodeWithTag(writer, 2, height)
        }
        writer.writeBytes(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encode(writer: ReverseProtoWriter, value: ResolutionSettingRequest) {
        writer.writeBytes(value.unknownFields)
        val intAdapter = ProtoAdapter.INT32
        val height = value.resolutionHeight
        if (height != 0) {
            intAdapter.encodeWithTag(writer, 2, height)
        }
        val width = value.resolutionWidth
        if (width != 0) {
            intAdapter.encodeWithTag(writer, 1, width)
        }
    }

    override fun encodedSize(value: ResolutionSettingRequest): Int {
        var size: Int = value.unknownFields.size
        val intAdapter = ProtoAdapter.INT32
        val width = value.resolutionWidth
        if (width != 0) {
            // The helper receives the running size, and its return becomes the new total. For
            // 1920x1080 with no unknown fields, the total is 3 + 3 = 6 bytes.
            size = ProtoEnumHelper.sizeOfField(width, intAdapter, 1, size)
        }
        val height = value.resolutionHeight
        return if (height != 0) ProtoEnumHelper.sizeOfField(height, intAdapter, 2, size) else size
    }
}
