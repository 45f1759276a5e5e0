/*
 * Carries one directory path, compares and hashes it together with its unknown bytes, and supplies
 * its own inline adapter. An empty path is treated as absent on both sides: the encoders and
 * encodedSize skip it, and decode yields "" when tag 1 never appears.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Asks the remote PC for the listing of one directory (FileTransferFtpRequest.readDir); the
 * answer comes back as a FileDirectory. The path is on tag 1, this build's own number because the
 * tree gives none. An empty path is left off the wire.
 */
class ReadDir(
    @JvmField val path: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReadDir, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown bytes take part in equality, so two requests with the same path but different
     * retained unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReadDir) return false
        return unknownFields == other.unknownFields && path == other.path
    }

    /**
     * The hash is cached in the base class's hashCode field, where 0 means not yet computed, so a
     * message whose real hash is 0 recomputes it on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + path.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ReadDir{path=${sanitize(path)}}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReadDir> = object : ProtoAdapter<ReadDir>(
            FieldEncoding.LENGTH_DELIMITED, ReadDir::class, null, Syntax.PROTO_3, null
        ) {
            // A path "a" adds 3 bytes: 1 key byte, 1 length byte and 1 UTF-8 byte.
            override fun encodedSize(value: ReadDir): Int {
                var size = value.unknownFields.size
                if (value.path != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ReadDir) {
                if (value.path != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes go first because the reverse writer fills from the end, which leaves
            // them after tag 1 in the finished output.
            override fun encode(writer: ReverseProtoWriter, value: ReadDir) {
                writer.writeBytes(value.unknownFields)
                if (value.path != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path)
            }

            // A repeated tag 1 keeps only the last path read; all other tags are kept as unknown
            // bytes.
            override fun decode(reader: ProtoReader): ReadDir {
                var path = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReadDir(path, unknownFields)
            }

            override fun redact(value: ReadDir): ReadDir = value
        }
    }
}
