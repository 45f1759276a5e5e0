/*
 * Reads and writes FileExist, which has a single string path under tag 1 and a repeated string
 * field, names, under tag 2, plus unknown bytes. Each occurrence of tag 2 on the wire appends one
 * entry, so the list order follows the wire order.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class StringAndListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<FileExist>,
    syntax1: Syntax,
    identity: FileExist?,
) : ProtoAdapter<FileExist>(
    fieldEncoding,
    type,
    null,
    syntax1,
    identity as FileExist?
) {
    // No field of FileExist is redacted.
    override fun redact(value: FileExist): FileExist = value

    override fun decode(reader: ProtoReader): FileExist {
        // Names are collected into a mutable list while reading, then handed to the FileExist
        // constructor once the message ends.
        val names = ArrayList<String>()
        val token = reader.beginMessage()
        var path = ""
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> path = ProtoAdapter.STRING.decode(reader)
                2 -> names.add(ProtoAdapter.STRING.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return FileExist(
            path,
            names,
            unknownFields
        )
    }

    override fun encode(writer: ProtoWriter, value: FileExist) {
        // An empty path is left off the wire and decodes back to empty. If path appears twice when
        // decoding, the last value is kept.
        if (value.path != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            1,
            value.path
        )
        // Strings cannot be packed, so each name is written with its own tag 2 key, empty strings
        // included, and an empty list writes nothing. For example, the names ["a", "bc"] take 3 +
        // 4 = 7 bytes.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(
            writer,
            2,
            value.names
        )
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileExist) {
        writer.writeBytes(value.unknownFields)
        // Names are written before path here because the reverse writer fills from the end. The
        // resulting bytes put path first, as the forward encode does.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(
            writer,
            2,
            value.names
        )
        if (value.path != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            1,
            value.path
        )
    }

    override fun encodedSize(value: FileExist): Int =
        value.unknownFields.size +
                (if (value.path != "") ProtoAdapter.STRING.encodedSizeWithTag(
                    1,
                    value.path
                ) else 0) +
                ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(
                    2,
                    value.names
                )
}
