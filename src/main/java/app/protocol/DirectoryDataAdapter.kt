/*
 * Serializes DirectoryData, whose only known field is a repeated list of FileEntry messages under
 * tag 1. decode appends one FileEntry per tag-1 record in arrival order and keeps any other tag as
 * unknown bytes. encode writes every entry as its own tagged record, either forward or in
 * reverse-writer order, and encodedSize sums the same records.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class DirectoryDataAdapter(
	fieldEncoding: FieldEncoding,
	type: KClass<*>,
	syntax: Syntax,
	obj: Any?
) : ProtoAdapter<DirectoryData>(fieldEncoding, type, null, syntax, obj as DirectoryData?) {
	// No field of DirectoryData is redacted.
	override fun redact(value: DirectoryData): DirectoryData = value

    override fun decode(reader: ProtoReader): DirectoryData {
        val arrayList = ArrayList<FileEntry>()
        val beginMessage = reader.beginMessage()
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag == -1) {
                return DirectoryData(arrayList,reader.endMessageAndGetUnknownFields(beginMessage))
            }
            if (nextTag != 1) {
                reader.readUnknownField(nextTag)
            } else {
                // Each tag-1 record is read as a nested message by FileEntry.ADAPTER.
                arrayList.add( FileEntry.ADAPTER.decode(reader))
            }
        }
    }

    override fun encode(writer: ProtoWriter, value: DirectoryData) {
        FileEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: DirectoryData) {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes are written first here because the reverse writer places them last in the
        // output.
        FileEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
    }

    /**
     * The size is the tag-1 entries plus unknownFields.e(). There is no other field to count.
     */
    override fun encodedSize(value: DirectoryData): Int {
       return FileEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries) + (value.unknownFields.size)
}

}
