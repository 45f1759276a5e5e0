/*
 * Reads and writes FileList, where each FileInfo is one field 1 entry and every other tag is kept
 * as unknown bytes.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class FileListAdapter (fieldEncoding: FieldEncoding, typeClass: KClass<*>, syntax: Syntax, defaultValue: Any?) : ProtoAdapter<FileList>(fieldEncoding, typeClass, null, syntax, defaultValue as FileList?) {
    // No field of FileList is redacted.
    override fun redact(value: FileList): FileList = value

    /**
     * Each field 1 entry appends one FileInfo in wire order, so three entries give a list of three
     * in the same order; with none the list is empty.
     */
    public override fun decode(reader: ProtoReader): FileList {
        val files: MutableList<FileInfo> = mutableListOf<FileInfo>()
        val unknownFieldsEndPos: Long = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> files.add(FileInfo.Companion.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return FileList(files, reader.endMessageAndGetUnknownFields(unknownFieldsEndPos))
    }


    public override fun encode(writer: ProtoWriter, `value`: FileList) {
        // asRepeated writes one tagged entry per element and nothing for an empty list, which
        // matches how decode collects them.
        FileInfo.Companion.ADAPTER.asRepeated().encodeWithTag(writer!!, 1, `value`.files)
        writer.writeBytes(`value`.unknownFields)
    }

    public override fun encode(writer: ReverseProtoWriter, `value`: FileList) {
        // Unknown bytes are written first so the reverse writer places them after the file
        // entries, as in the forward encode.
        writer.writeBytes(`value`.unknownFields)
        FileInfo.Companion.ADAPTER.asRepeated().encodeWithTag(writer, 1, `value`.files)
    }

    public override fun encodedSize(`value`: FileList): Int {
        var size: Int = `value`.unknownFields.size
        // Adds a tag, a length prefix and a body for each element; an empty list adds 0.
        size += FileInfo.Companion.ADAPTER.asRepeated().encodedSizeWithTag(1, `value`.files)
        return size
    }
}
