package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.proto.FieldEncoding
import app.proto.ProtoAdapter
import app.proto.ReaderSource
import app.proto.ReverseProtoWriter
import app.proto.Syntax
import app.proto.UnknownEnumException
import kotlin.reflect.KClass

class RunStatusMessageAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<VmStatusInfo>(fieldEncoding, type, syntax, identity) {
    /**
     * Fields missing from the input keep their proto3 defaults: 0, the empty string and
     * kMumuRunStatusNotRun. A repeated tag overwrites the earlier value, so the last one wins.
     */
    override fun decode(reader: ScreenBridge): VmStatusInfo {
        var vmIndex = 0
        var name = ""
        var runStatus: RunStatus = RunStatus.kMumuRunStatusNotRun
        // Tags that match no field go through skipBytes. After the loop, the record taken from
        // this position becomes unknownFields.
        val token = reader.getPosition()
        while (true) {
            val tag = (reader.delegate as ReaderSource).nextTag()
            // nextTag returns -1 at the end of this message, which is the only way out of the
            // loop.
            if (tag == -1) {
                break
            }
            when (tag) {
                1 -> vmIndex = (ProtoAdapter.INT32.decode(reader) as Int).toInt()
                2 -> name = ProtoAdapter.STRING.decode(reader) as String
                3 -> try {
                    runStatus = RunStatus.ADAPTER.decode(reader)
                } catch (e: UnknownEnumException) {
                    // An unrecognized enum value is kept as an unknown varint field
                    val encoding = FieldEncoding.VARINT
                    reader.writeVarint(tag, e.value.toLong())
                }
                else -> reader.skipBytes(tag)
            }
        }
        val unknownFields = reader.getRecord(token)
        return VmStatusInfo(vmIndex, name, runStatus, unknownFields)
    }

    /**
     * A field equal to its default is not written, and decode restores it from the same defaults.
     * unknownFields always comes last.
     */
    override fun encode(writer: TaggedHolder, value: VmStatusInfo) {
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, vmIndex)
        }
        val name = value.name
        if (name != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, name)
        }
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        if (runStatus != notRun) {
            RunStatus.ADAPTER.encodeWithTag(writer, 3, runStatus)
        }
        writer.writeValue(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encodeReverse(writer: ReverseProtoWriter, value: VmStatusInfo) {
        // Written first so that, once the output is reversed, unknownFields follows field 3, as it
        // does in encode.
        writer.writeBytes(value.unknownFields)
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        if (runStatus != notRun) {
            RunStatus.ADAPTER.encodeReverseWithTag(writer, 3, runStatus)
        }
        val name = value.name
        if (name != "") {
            ProtoAdapter.STRING.encodeReverseWithTag(writer, 2, name)
        }
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            ProtoAdapter.INT32.encodeReverseWithTag(writer, 1, vmIndex)
        }
    }

    /**
     * This must skip exactly the fields encode skips, or the size will not match the bytes
     * written.
     */
    override fun encodedSize(value: VmStatusInfo): Int {
        var size: Int = value.unknownFields.size
        val vmIndex = value.vmIndex
        if (vmIndex != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, vmIndex)
        }
        val name = value.name
        if (name != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, name)
        }
        val notRun = RunStatus.kMumuRunStatusNotRun
        val runStatus = value.runStatus
        return if (runStatus != notRun) RunStatus.ADAPTER.encodedSizeWithTag(3, runStatus) + size else size
    }
}
