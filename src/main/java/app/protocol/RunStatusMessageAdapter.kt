/*
 * Reads and writes VmStatusInfo messages in protobuf form: field 1 is an INT32 index, field 2 a
 * string name, and field 3 a RunStatus enum. decode begins from each field's starting value and
 * overwrites it per tag. Every writer leaves out a field still at that starting value, so defaults
 * round-trip by absence. An enum number that RunStatus.ADAPTER does not know is not dropped; it is
 * saved as an unknown varint, which encode later re-emits after the known fields. The forward
 * encode, the reverse encode and encodedSize share the same skip rules and must keep them in step.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * fieldEncoding and syntax must be non-null, because !! throws otherwise. identity must be null or
 * a VmStatusInfo, or the cast throws.
 */
class RunStatusMessageAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<VmStatusInfo>(fieldEncoding!!, type, null, syntax!!, identity as VmStatusInfo?) {
    // No field of VmStatusInfo is redacted.
    override fun redact(value: VmStatusInfo): VmStatusInfo = value

    override fun decode(reader: ProtoReader): VmStatusInfo {
        var vmIndex = 0
        var name = ""
        // This starting constant is also the value that encode, reverse encode and encodedSize all
        // treat as absent for field 3.
        var runStatus: RunStatus = RunStatus.kMumuRunStatusNotRun
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) {
                break
            }
            when (tag) {
                1 -> vmIndex = ProtoAdapter.INT32.decode(reader) as Int
                2 -> name = ProtoAdapter.STRING.decode(reader) as String
                // When the number is unknown, runStatus keeps whatever it held before: the
                // starting constant or an earlier field 3. The raw number goes into unknownFields
                // instead.
                3 -> try {
                    runStatus = RunStatus.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognized enum value is kept as an unknown varint field
                    val encoding = FieldEncoding.VARINT
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return VmStatusInfo(vmIndex, name, runStatus, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: VmStatusInfo) {
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, vmIndex)
        }
        val name = value.name
        // A name equal to its decode starting value is left out, so it decodes back unchanged.
        if (name != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, name)
        }
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        if (runStatus != notRun) {
            RunStatus.ADAPTER.encodeWithTag(writer, 3, runStatus)
        }
        // Unknown fields, including any saved enum numbers, follow the known fields. A saved enum
        // number therefore reappears after name on re-encode, not in its original position.
        writer.writeBytes(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encode(writer: ReverseProtoWriter, value: VmStatusInfo) {
        writer.writeBytes(value.unknownFields)
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        if (runStatus != notRun) {
            RunStatus.ADAPTER.encodeWithTag(writer, 3, runStatus)
        }
        val name = value.name
        if (name != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, name)
        }
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, vmIndex)
        }
    }

    override fun encodedSize(value: VmStatusInfo): Int {
        var size: Int = value.unknownFields.size
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, vmIndex)
        }
        val name = value.name
        if (name != "") {
            // For example, a three-character ASCII name adds 5 bytes: one key byte, one length
            // byte and the three characters.
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, name)
        }
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        return if (runStatus != notRun) RunStatus.ADAPTER.encodedSizeWithTag(3, runStatus) + size else size
    }
}
