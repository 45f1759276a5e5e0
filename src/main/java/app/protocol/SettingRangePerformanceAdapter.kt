package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

/**
 * Adapter for SettingRangePerformance. j must give exactly the byte count that f and g write, so
 * the empty-string checks below must stay the same in all three methods.
 */
class SettingRangePerformanceAdapter(fieldEncoding: Nc.f_2?, type: KClass<*>?, syntax: Nc.p_2?, identity: Any?) : Nc.m_2<SettingRangePerformance>(fieldEncoding, type, syntax, identity) {
    override fun j(value: SettingRangePerformance): Int {
        // The count starts from the unknown-field bytes, because f and g write those bytes back
        // out.
        var size = value.b().e()
        // A string equal to "" is left out, and d defaults a missing string to "". An empty value
        // therefore survives a round trip without taking any bytes.
        if (value.key != "") size += Nc.m_2.q.k(1, value.key)
        if (value.keyCustomCpu != "") size += Nc.m_2.q.k(2, value.keyCustomCpu)
        if (value.keyCustomMem != "") size += Nc.m_2.q.k(3, value.keyCustomMem)
        if (value.currentValue != "") size += Nc.m_2.q.k(4, value.currentValue)
        if (value.currentCustomCpu != "") size += Nc.m_2.q.k(5, value.currentCustomCpu)
        if (value.currentCustomMem != "") size += Nc.m_2.q.k(6, value.currentCustomMem)
        // Repeated fields have no emptiness check; the whole list goes to the list form of the
        // adapter.
        size += Nc.m_2.q.b().k(7, value.listRangeCustomCpu)
        size += Nc.m_2.q.b().k(8, value.listRangeCustomMem)
        return size + Performance.ADAPTER.b().k(9, value.listPerformance)
    }

    /**
     * Forward writer: tags 1 to 9 go out in ascending order, and unknown fields go last.
     */
    override fun f(writer: TaggedHolder, value: SettingRangePerformance) {
        if (value.key != "") Nc.m_2.q.h(writer, 1, value.key)
        if (value.keyCustomCpu != "") Nc.m_2.q.h(writer, 2, value.keyCustomCpu)
        if (value.keyCustomMem != "") Nc.m_2.q.h(writer, 3, value.keyCustomMem)
        if (value.currentValue != "") Nc.m_2.q.h(writer, 4, value.currentValue)
        if (value.currentCustomCpu != "") Nc.m_2.q.h(writer, 5, value.currentCustomCpu)
        if (value.currentCustomMem != "") Nc.m_2.q.h(writer, 6, value.currentCustomMem)
        Nc.m_2.q.b().h(writer, 7, value.listRangeCustomCpu)
        Nc.m_2.q.b().h(writer, 8, value.listRangeCustomMem)
        Performance.ADAPTER.b().h(writer, 9, value.listPerformance)
        writer.writeValue(value.b())
    }

    // Reverse writer: unknown fields first, then the fields from the highest tag down.
    override fun g(writer: Nc.o_2, value: SettingRangePerformance) {
        // This writer builds its output from the end, so unknown fields first and tags counting
        // down give the same byte order as f.
        writer.d(value.b())
        Performance.ADAPTER.b().i(writer, 9, value.listPerformance)
        Nc.m_2.q.b().i(writer, 8, value.listRangeCustomMem)
        Nc.m_2.q.b().i(writer, 7, value.listRangeCustomCpu)
        if (value.currentCustomMem != "") Nc.m_2.q.i(writer, 6, value.currentCustomMem)
        if (value.currentCustomCpu != "") Nc.m_2.q.i(writer, 5, value.currentCustomCpu)
        if (value.currentValue != "") Nc.m_2.q.i(writer, 4, value.currentValue)
        if (value.keyCustomMem != "") Nc.m_2.q.i(writer, 3, value.keyCustomMem)
        if (value.keyCustomCpu != "") Nc.m_2.q.i(writer, 2, value.keyCustomCpu)
        if (value.key != "") Nc.m_2.q.i(writer, 1, value.key)
    }

    /**
     * Strings missing from the input stay "". If tag 1 to 6 appears more than once, the last value
     * wins. Tags 7 to 9 append one entry per occurrence, in the order they arrive.
     */
    override fun d(reader: ScreenBridge): SettingRangePerformance {
        val listRangeCustomCpu: java.util.ArrayList<String> = java.util.ArrayList()
        val listRangeCustomMem: java.util.ArrayList<String> = java.util.ArrayList()
        val listPerformance: java.util.ArrayList<Performance> = java.util.ArrayList()
        // The position at the start of this message is kept so that getRecord(startPos) can supply
        // the unknown-fields argument of the result.
        val startPos: Long = reader.getPosition()
        var key: String = ""
        var keyCustomCpu: String = ""
        var keyCustomMem: String = ""
        var currentValue: String = ""
        var currentCustomCpu: String = ""
        var currentCustomMem: String = ""
        var tag: Int
        // g() returns -1 when this message ends, which is the only way the loop exits.
        while ((reader.delegate as Nc.b_2).g().also { tag = it } != -1) {
            when (tag) {
                1 -> {
                    key = Nc.m_2.q.d(reader)
                    continue
                }

                2 -> {
                    keyCustomCpu = Nc.m_2.q.d(reader)
                    continue
                }

                3 -> {
                    keyCustomMem = Nc.m_2.q.d(reader)
                    continue
                }

                4 -> {
                    currentValue = Nc.m_2.q.d(reader)
                    continue
                }

                5 -> {
                    currentCustomCpu = Nc.m_2.q.d(reader)
                    continue
                }

                6 -> {
                    currentCustomMem = Nc.m_2.q.d(reader)
                    continue
                }

                7 -> listRangeCustomCpu.add(Nc.m_2.q.d(reader))
                8 -> listRangeCustomMem.add(Nc.m_2.q.d(reader))
                9 -> listPerformance.add(Performance.ADAPTER.d(reader))
                // Tags not known here are kept as unknown fields.
                else -> reader.skipBytes(tag)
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
            reader.getRecord(startPos)
        )
    }
}
