/*
 * Converts FileInfo values, a relative path plus two unsigned 64-bit numbers for size and modified
 * time, to and from protobuf bytes. decode fills the fields as their tags arrive and keeps unknown
 * tags. Each encode path and encodedSize omit empty or zero fields, so a zero size and a missing
 * size decode alike.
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

class StringLongMessageAdapter(fieldEncoding: FieldEncoding, kClass: KClass<FileInfo>, syntax: Syntax, identity: FileInfo?) : ProtoAdapter<FileInfo>(fieldEncoding, kClass, null, syntax, identity) {
    override fun decode(reader: ProtoReader): FileInfo {
        var relPath = ""
        var size = 0L
        var modifiedTime = 0L
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            when (tag) {
                -1 -> break
                1 -> relPath = ProtoAdapter.STRING.decode(reader)
                // A UINT64 value above Long.MAX_VALUE comes back as a negative Long.
                2 -> size = ProtoAdapter.UINT64.decode(reader)
                3 -> modifiedTime = ProtoAdapter.UINT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileInfo(relPath, size, modifiedTime, unknownFields = reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(writer: ProtoWriter, value: FileInfo) {
        if (value.relPath != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.relPath)
        if (value.size != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.size)
        if (value.modifiedTime != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.modifiedTime)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileInfo) {
        writer.writeBytes(value.unknownFields)
        // The reversed field order pairs with the back-to-front writer, so the final bytes match
        // the forward encode.
        if (value.modifiedTime != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.modifiedTime)
        if (value.size != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.size)
        if (value.relPath != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.relPath)
    }

    override fun encodedSize(value: FileInfo): Int {
        var size = value.unknownFields.size
        // For relPath a.txt, size 300 and modifiedTime 0 with no unknown bytes: the path costs 1
        // tag + 1 length + 5 bytes = 7, size 300 costs 1 tag + 2 varint bytes = 3, and the zero
        // time adds nothing, for a total of 10.
        if (value.relPath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.relPath)
        if (value.size != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.size)
        if (value.modifiedTime != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.modifiedTime)
        return size
    }

    override fun redact(value: FileInfo) = value.copy(unknownFields = ByteString.EMPTY)
}
