package app.protocol

import app.serial.FileType
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for FileEntry, its six fields on tags 1 to 6 in the order the message declares them. The
 * entry type goes on the wire as its ordinal (the explorer reads FileType by ordinal), as a proto3
 * enum would. The tag numbers are this build's own because the tree gives none (the remote PC here
 * is this build's own stand-in using the same class). A field at its default is left off the wire.
 */
class FileEntryAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileEntry>(fieldEncoding, type, null, syntax, identity as FileEntry?) {
    // No field of FileEntry is redacted.
    override fun redact(value: FileEntry): FileEntry = value

    override fun encodedSize(value: FileEntry): Int {
        var size = value.unknownFields.size
        if (value.entryType != FileType.UNKNOWN) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.entryType.ordinal)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.size)
        if (value.modifiedTime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.modifiedTime)
        if (value.fullPath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.fullPath)
        if (value.iconType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.iconType)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileEntry) {
        if (value.entryType != FileType.UNKNOWN) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.entryType.ordinal)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.size)
        if (value.modifiedTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.modifiedTime)
        if (value.fullPath != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fullPath)
        if (value.iconType != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconType)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileEntry) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.iconType != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconType)
        if (value.fullPath != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fullPath)
        if (value.modifiedTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.modifiedTime)
        if (value.size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.size)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.entryType != FileType.UNKNOWN) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.entryType.ordinal)
    }

    override fun decode(reader: ProtoReader): FileEntry {
        var entryType = FileType.UNKNOWN
        var name = ""
        var size = 0L
        var modifiedTime = 0L
        var fullPath = ""
        var iconType = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> {
                    val ordinal = ProtoAdapter.INT32.decode(reader)
                    // A number outside FileType is kept as an unknown varint field.
                    val known = FileType.values().getOrNull(ordinal)
                    if (known != null) entryType = known else reader.addUnknownField(tag, FieldEncoding.VARINT, ordinal.toLong())
                }
                2 -> name = ProtoAdapter.STRING.decode(reader)
                3 -> size = ProtoAdapter.INT64.decode(reader)
                4 -> modifiedTime = ProtoAdapter.INT64.decode(reader)
                5 -> fullPath = ProtoAdapter.STRING.decode(reader)
                6 -> iconType = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileEntry(entryType, name, size, modifiedTime, fullPath, iconType, unknownFields)
    }
}
