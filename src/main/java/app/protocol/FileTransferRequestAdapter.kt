/*
 * Encodes and decodes the directory-listing message field by field. Each encode and encodedSize
 * skip a default value in the same way, and decode rebuilds the message from locals that start at
 * those defaults, so an absent field and a default one read back alike. The forward writer emits
 * tags 1 to 5 and then the unknown bytes; the reverse writer handles the same fields in the
 * opposite order, so both give identical output.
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

/**
 * Codec for FileDirectory: fileError, id, path, one entry per tag-4 record and dirData on tags 1
 * to 5, in the order the message declares them. The tag numbers are this build's own because the
 * tree gives none. A field at its default is left off the wire.
 */
class FileTransferRequestAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<FileDirectory>(fieldEncoding, type, null, syntax, identity as FileDirectory?) {
    // No field of FileDirectory is redacted.
    override fun redact(value: FileDirectory): FileDirectory = value

    override fun encodedSize(value: FileDirectory): Int {
        var size = value.unknownFields.size
        if (value.fileError != FileError.FT_UNSPECIFIED) size += FileError.ADAPTER.encodedSizeWithTag(1, value.fileError)
        // id has no null check because encodedSizeWithTag and encodeWithTag treat a null value as
        // absent, giving 0 bytes and no output.
        size += TaskId.ADAPTER.encodedSizeWithTag(2, value.id)
        if (value.path != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.path)
        // Null entries become "", so every element, empty ones included, is sized and written as
        // its own tag-4 record. Both encodes use the same mapping, which keeps this size equal to
        // the bytes written.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.entries.map { it ?: "" })
        if (value.dirData != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.dirData)
        return size
    }

    override fun encode(writer: ProtoWriter, value: FileDirectory) {
        if (value.fileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 1, value.fileError)
        TaskId.ADAPTER.encodeWithTag(writer, 2, value.id)
        if (value.path != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.path)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.entries.map { it ?: "" })
        if (value.dirData != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.dirData)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The unknown bytes go in first and tag 1 last, so once the reverse writer's output is read
     * front to back it matches the forward encode above.
     */
    override fun encode(writer: ReverseProtoWriter, value: FileDirectory) {
        writer.writeBytes(value.unknownFields)
        if (value.dirData != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.dirData)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.entries.map { it ?: "" })
        if (value.path != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.path)
        TaskId.ADAPTER.encodeWithTag(writer, 2, value.id)
        if (value.fileError != FileError.FT_UNSPECIFIED) FileError.ADAPTER.encodeWithTag(writer, 1, value.fileError)
    }

    override fun decode(reader: ProtoReader): FileDirectory {
        var fileError = FileError.FT_UNSPECIFIED
        var id: TaskId? = null
        var path = ""
        val entries = ArrayList<String?>()
        var dirData: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // An enum number this code does not know is kept as an unknown varint on tag 1
                // instead of failing the decode. fileError stays FT_UNSPECIFIED, and re-encoding
                // passes the number on.
                1 -> try {
                    fileError = FileError.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> id = TaskId.ADAPTER.decode(reader)
                3 -> path = ProtoAdapter.STRING.decode(reader)
                // Each tag-4 record appends one entry, so a decoded list keeps the wire order and
                // holds no null. An entry sent as "" comes back as "".
                4 -> entries.add(ProtoAdapter.STRING.decode(reader))
                5 -> dirData = ProtoAdapter.BYTES.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FileDirectory(fileError, id, path, entries, dirData, unknownFields)
    }
}
