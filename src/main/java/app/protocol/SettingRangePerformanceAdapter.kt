package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ReverseProtoWriter
import kotlin.reflect.KClass

/**
 * Adapter for SettingRangePerformance. j must give exactly the byte count that f and g write, so
 * the empty-string checks below must stay the same in all three methods.
 */
class SettingRangePerformanceAdapter(fieldEncoding: FieldEncoding?, type: KClass<*>?, syntax: Syntax?, identity: Any?) : ProtoAdapter<SettingRangePerformance>(fieldEncoding!!, type, null, syntax!!, identity as SettingRangePerformance?) {
    // No field of SettingRangePerformance is redacted.
    override fun redact(value: SettingRangePerformance): SettingRangePerformance = value

    override fun encodedSize(value: SettingRangePerformance): Int {
        // The count starts from the unknown-field bytes, because f and g write those bytes back
        // out.
        var size = value.unknownFields.size
        // A string equal to "" is left out, and d defaults a missing string to "". An empty value
        // therefore survives a round trip without taking any bytes.
        if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        if (value.keyCustomCpu != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.keyCustomCpu)
        if (value.keyCustomMem != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.keyCustomMem)
        if (value.currentValue != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.currentValue)
        if (value.currentCustomCpu != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.currentCustomCpu)
        if (value.currentCustomMem != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.currentCustomMem)
        // Repeated fields have no emptiness check; the whole list goes to the list form of the
        // adapter.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.listRangeCustomCpu)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.listRangeCustomMem)
        return size + Performance.ADAPTER.asRepeated().encodedSizeWithTag(9, value.listPerformance)
    }

    /**
     * Forward writer: tags 1 to 9 go out in ascending order, and unknown fields go last.
     */
    override fun encode(writer: ProtoWriter, value: SettingRangePerformance) {
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        if (value.keyCustomCpu != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.keyCustomCpu)
        if (value.keyCustomMem != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keyCustomMem)
        if (value.currentValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currentValue)
        if (value.currentCustomCpu != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currentCustomCpu)
        if (value.currentCustomMem != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.currentCustomMem)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.listRangeCustomCpu)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.listRangeCustomMem)
        Performance.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.listPerformance)
        writer.writeBytes(value.unknownFields)
    }

    // Reverse writer: unknown fields first, then the fields from the highest tag down.
    override fun encode(writer: ReverseProtoWriter, value: SettingRangePerformance) {
        // This writer builds its output from the end, so unknown fields first and tags counting
        // down give the same byte order as f.
        writer.writeBytes(value.unknownFields)
        Performance.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.listPerformance)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.listRangeCustomMem)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.listRangeCustomCpu)
        if (value.currentCustomMem != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.currentCustomMem)
        if (value.currentCustomCpu != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currentCustomCpu)
        if (value.currentValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currentValue)
        if (value.keyCustomMem != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keyCustomMem)
        if (value.keyCustomCpu != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.keyCustomCpu)
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
    }

    /**
     * Strings missing from the input stay "". If tag 1 to 6 appears more than once, the last value
     * wins. Tags 7 to 9 append one entry per occurrence, in the order they arrive.
     */
    override fun decode(reader: ProtoReader): SettingRangePerformance {
        val listRangeCustomCpu: java.util.ArrayList<String> = java.util.ArrayList()
        val listRangeCustomMem: java.util.ArrayList<String> = java.util.ArrayList()
        val listPerformance: java.util.ArrayList<Performance> = java.util.ArrayList()
        // The position at the start of this message is kept so that getRecord(startPos) can supply
        // the unknown-fields argument of the result.
        val startPos: Long = reader.beginMessage()
        var key: String = ""
        var keyCustomCpu: String = ""
        var keyCustomMem: String = ""
        var currentValue: String = ""
        var currentCustomCpu: String = ""
        var currentCustomMem: String = ""
        var tag: Int
        // g() returns -1 when this message ends, which is the only way the loop exits.
        while (reader.nextTag().also { tag = it } != -1) {
            when (tag) {
                1 -> {
                    key = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                2 -> {
                    keyCustomCpu = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                3 -> {
                    keyCustomMem = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                4 -> {
                    currentValue = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                5 -> {
                    currentCustomCpu = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                6 -> {
                    currentCustomMem = ProtoAdapter.STRING.decode(reader)
                    continue
                }

                7 -> listRangeCustomCpu.add(ProtoAdapter.STRING.decode(reader))
                8 -> listRangeCustomMem.add(ProtoAdapter.STRING.decode(reader))
                9 -> listPerformance.add(Performance.ADAPTER.decode(reader))
                // Tags not known here are kept as unknown fields.
                else -> reader.readUnknownField(tag)
            }
        }
        // The constructor wraps these lists read-only, so d keeps no handle that could change the
        // result.
        return SettingRangePerformance(
            key,
            keyCustomCpu,
            keyCustomMem,
            currentValue,
            currentCustomCpu,
            currentCustomMem,
            listRangeCustomCpu,
            listRangeCustomMem,
            listPerformance,
            reader.endMessageAndGetUnknownFields(startPos)
        )
    }
}
