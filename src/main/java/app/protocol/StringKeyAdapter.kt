package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ReverseProtoWriter
import kotlin.reflect.KClass

/**
 * Adapter for ClearSendTemp, which has a single string field, taskUniqueId, under tag 1.
 */
class StringKeyAdapter(fieldEncoding: FieldEncoding?, type: KClass<*>?, syntax: Syntax?, identity: Any?) :
    ProtoAdapter<ClearSendTemp>(fieldEncoding!!, type, null, syntax!!, identity as ClearSendTemp?) {
    // No field of ClearSendTemp is redacted.
    override fun redact(value: ClearSendTemp): ClearSendTemp = value

    override fun encodedSize(value: ClearSendTemp): Int {
        val size = value.unknownFields.size
        // An empty taskUniqueId is not encoded, so the size is just the unknown-field bytes. This
        // check must match f and g.
        return if (value.taskUniqueId != "") {
            size + ProtoAdapter.STRING.encodedSizeWithTag(1, value.taskUniqueId)
        } else {
            size
        }
    }

    override fun encode(writer: ProtoWriter, value: ClearSendTemp) {
        if (value.taskUniqueId != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.taskUniqueId)
        }
        writer.writeBytes(value.unknownFields)
    }

    // Reverse writer: unknown fields go in before the fields.
    override fun encode(writer: ReverseProtoWriter, value: ClearSendTemp) {
        // The output is built from the end, so the unknown fields written here land after tag 1,
        // as in f.
        writer.writeBytes(value.unknownFields)
        if (value.taskUniqueId != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.taskUniqueId)
        }
    }

    override fun decode(reader: ProtoReader): ClearSendTemp {
        val startPos: Long = reader.beginMessage()
        var taskUniqueId: String = ""
        var tag: Int
        // Every tag other than 1 goes to skipBytes. If tag 1 appears twice, the last value wins.
        while (reader.nextTag().also { tag = it } != -1) {
            if (tag == 1) {
                taskUniqueId = ProtoAdapter.STRING.decode(reader)
            } else {
                reader.readUnknownField(tag)
            }
        }
        return ClearSendTemp(taskUniqueId, reader.endMessageAndGetUnknownFields(startPos))
    }
}
