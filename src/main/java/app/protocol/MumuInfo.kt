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
 * One emulator instance in the remote PC's player list (MumuPlayerList.listInfo): its index on
 * the PC, its name and whether it is running, on tags 1 to 3. The tag numbers are this build's own
 * because the tree gives none. A field at its default is left off the wire.
 */
class MumuInfo(
    @JvmField val vmIndex: Int = 0,
    @JvmField val name: String = "",
    @JvmField val running: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MumuInfo, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MumuInfo) return false
        return unknownFields == other.unknownFields && vmIndex == other.vmIndex &&
            name == other.name && running == other.running
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + vmIndex
            result = result * 37 + name.hashCode()
            result = result * 37 + running.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "MumuInfo{vmIndex=$vmIndex, name=${sanitize(name)}, running=$running}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MumuInfo> = object : ProtoAdapter<MumuInfo>(
            FieldEncoding.LENGTH_DELIMITED, MumuInfo::class, null, Syntax.PROTO_3, null
        ) {
            override fun encodedSize(value: MumuInfo): Int {
                var size = value.unknownFields.size
                if (value.vmIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.vmIndex)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.running) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.running)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MumuInfo) {
                if (value.vmIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.vmIndex)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.running) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.running)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: MumuInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.running) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.running)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.vmIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.vmIndex)
            }

            override fun decode(reader: ProtoReader): MumuInfo {
                var vmIndex = 0
                var name = ""
                var running = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> vmIndex = ProtoAdapter.INT32.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        3 -> running = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MumuInfo(vmIndex, name, running, unknownFields)
            }

            override fun redact(value: MumuInfo): MumuInfo = value
        }
    }
}
