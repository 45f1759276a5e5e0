/*
 * Reads and writes ShowApp messages in protobuf wire form, with four string fields numbered 1 to
 * 4: dappId, name, targetPath and args. Decoding starts every field at the empty string and fills
 * in whatever tags arrive. Encoding skips empty strings, as proto3 does for defaults, and appends
 * the preserved unknown bytes. The forward writer, the reverse writer and encodedSize all apply
 * the same skip rule, so the reported size matches the bytes written.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class FourStringAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<ShowApp>,
    syntax1: Syntax,
    identity: ShowApp?,
) : ProtoAdapter<ShowApp>(
    fieldEncoding,
    type,
    null,
    syntax1,
    identity as ShowApp?
) {
    // No field of ShowApp is redacted.
    override fun redact(value: ShowApp): ShowApp = value

    override fun decode(reader: ProtoReader): ShowApp {
        val token = reader.beginMessage()
        var dappId = ""
        var name = ""
        var targetPath = ""
        var args = ""
        // The loop runs until nextTag returns -1 at the end of this message. A tag seen twice
        // keeps the last value. Unrecognised tags are kept by readUnknownField for
        // endMessageAndGetUnknownFields.
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> dappId = ProtoAdapter.STRING.decode(reader)
                2 -> name = ProtoAdapter.STRING.decode(reader)
                3 -> targetPath = ProtoAdapter.STRING.decode(reader)
                4 -> args = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ShowApp(
            dappId,
            name,
            targetPath,
            args,
            unknownFields
        )
    }

    override fun encode(writer: ProtoWriter, value: ShowApp) {
        // An empty string is the proto3 default, so it is left off the wire and decodes back to
        // the same empty value.
        if (value.dappId != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            1,
            value.dappId
        )
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            2,
            value.name
        )
        if (value.targetPath != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            3,
            value.targetPath
        )
        if (value.args != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            4,
            value.args
        )
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ShowApp) {
        // ReverseProtoWriter fills its output from the end. Unknown bytes therefore go first and
        // the fields follow in falling tag order, which gives the same byte layout as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.args != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            4,
            value.args
        )
        if (value.targetPath != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            3,
            value.targetPath
        )
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            2,
            value.name
        )
        if (value.dappId != "") ProtoAdapter.STRING.encodeWithTag(
            writer,
            1,
            value.dappId
        )
    }

    override fun encodedSize(value: ShowApp): Int {
        // Each non-empty string costs one key byte for tags 1 to 4, a length varint and its UTF-8
        // bytes. For example, a name of "abc" adds 1 + 1 + 3 = 5.
        var size = value.unknownFields.size
        if (value.dappId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
            1,
            value.dappId
        )
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
            2,
            value.name
        )
        if (value.targetPath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
            3,
            value.targetPath
        )
        if (value.args != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
            4,
            value.args
        )
        return size
    }
}
