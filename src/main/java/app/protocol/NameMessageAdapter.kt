/*
 * Encodes and decodes FileDirCreate, a message with a single string path at tag 1. Decoding starts
 * path as the empty string and overwrites it on each tag 1, so the last one wins. Encoding omits
 * an empty path, and encodedSize follows the same rule, so the two stay equal.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class NameMessageAdapter internal constructor(
    fieldEncoding: FieldEncoding, kotlinType: KClass<*>?, syntax: Syntax
) : ProtoAdapter<FileDirCreate>(fieldEncoding, kotlinType, null, syntax, null) {
    // No field of FileDirCreate is redacted.
    override fun redact(value: FileDirCreate): FileDirCreate = value

    override fun decode(reader: ProtoReader): FileDirCreate {
        var path = ""
        val token = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> path = ProtoAdapter.Companion.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields =
            reader.endMessageAndGetUnknownFields(token)
        return FileDirCreate(path, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: FileDirCreate) {
        // An empty path is the proto3 default and is not written. Decoding a message without tag 1
        // gives back the empty path, so the value round-trips.
        if (value.path != "") {
            ProtoAdapter.Companion.STRING.encodeWithTag(writer, 1, value.path)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileDirCreate) {
        // The reverse writer builds bytes back to front, so unknown fields are written before the
        // path to end up after it.
        writer.writeBytes(value.unknownFields)
        if (value.path != "") {
            ProtoAdapter.Companion.STRING.encodeWithTag(writer, 1, value.path)
        }
    }

    override fun encodedSize(value: FileDirCreate): Int {
        return value.unknownFields
            .size + (if (value.path != "") ProtoAdapter.Companion.STRING.encodedSizeWithTag(
            1,
            value.path
        ) else 0)
    }
}
