package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

/**
 * Adapter for FeatureFlag: eleven int fields with tags 1 to 11, each omitted on the wire when 0.
 */
class IntFieldsMessageAdapter(
    fieldEncoding: f_2,
    type: KClass<*>,
    syntax: p_2,
    identity: Any?
) : m_2<FeatureFlag>(fieldEncoding, type, syntax, identity) {

    // decode; m_2.h is the int field adapter
    override fun d(reader: d_2): FeatureFlag {
        val start = reader.Q()
        // All eleven fields start at 0, so an absent tag and a tag sent as 0 decode the same. A
        // repeated tag keeps its last value.
        var captureSetting = 0
        var simpleAction = 0
        var systemMetrics = 0
        var privateScreen = 0
        var updateAcquire = 0
        var fileTransferFtp = 0
        var fileTranserFastFtp = 0
        var clipboard = 0
        var qosStat = 0
        var mumuControl = 0
        var virtualMouseDevice = 0
        while (true) {
            val nextTag = (reader.d as b_2).g()
            if (nextTag == -1) {
                break
            }
            when (nextTag) {
                1 -> captureSetting = m_2.h.d(reader)
                2 -> simpleAction = m_2.h.d(reader)
                3 -> systemMetrics = m_2.h.d(reader)
                4 -> privateScreen = m_2.h.d(reader)
                5 -> updateAcquire = m_2.h.d(reader)
                6 -> fileTransferFtp = m_2.h.d(reader)
                7 -> fileTranserFastFtp = m_2.h.d(reader)
                8 -> clipboard = m_2.h.d(reader)
                9 -> qosStat = m_2.h.d(reader)
                10 -> mumuControl = m_2.h.d(reader)
                11 -> virtualMouseDevice = m_2.h.d(reader)
                else -> reader.e0(nextTag)
            }
        }
        // The arguments are positional and all Int, so a swapped order still compiles. They must
        // match FeatureFlag's parameter order.
        return FeatureFlag(
            captureSetting,
            simpleAction,
            systemMetrics,
            privateScreen,
            updateAcquire,
            fileTransferFtp,
            fileTranserFastFtp,
            clipboard,
            qosStat,
            mumuControl,
            virtualMouseDevice,
            reader.S(start)
        )
    }

    // encode with a forward writer
    override fun f(writer: E_2, value: FeatureFlag) {
        // Zero is the default and is never written. A FeatureFlag with every field 0 emits only
        // b().
        if (value.captureSetting != 0) {
            m_2.h.h(writer, 1, value.captureSetting)
        }
        if (value.simpleAction != 0) {
            m_2.h.h(writer, 2, value.simpleAction)
        }
        if (value.systemMetrics != 0) {
            m_2.h.h(writer, 3, value.systemMetrics)
        }
        if (value.privateScreen != 0) {
            m_2.h.h(writer, 4, value.privateScreen)
        }
        if (value.updateAcquire != 0) {
            m_2.h.h(writer, 5, value.updateAcquire)
        }
        if (value.fileTransferFtp != 0) {
            m_2.h.h(writer, 6, value.fileTransferFtp)
        }
        if (value.fileTranserFastFtp != 0) {
            m_2.h.h(writer, 7, value.fileTranserFastFtp)
        }
        if (value.clipboard != 0) {
            m_2.h.h(writer, 8, value.clipboard)
        }
        if (value.qosStat != 0) {
            m_2.h.h(writer, 9, value.qosStat)
        }
        if (value.mumuControl != 0) {
            m_2.h.h(writer, 10, value.mumuControl)
        }
        if (value.virtualMouseDevice != 0) {
            m_2.h.h(writer, 11, value.virtualMouseDevice)
        }
        writer.t(value.b())
    }

    // encode with a reverse writer
    override fun g(writer: o_2, value: FeatureFlag) {
        // These are the same fields as in f, but in mirror order: b() first, then 11 down to 1, as
        // the reverse writer requires.
        writer.d(value.b())
        if (value.virtualMouseDevice != 0) {
            m_2.h.i(writer, 11, value.virtualMouseDevice)
        }
        if (value.mumuControl != 0) {
            m_2.h.i(writer, 10, value.mumuControl)
        }
        if (value.qosStat != 0) {
            m_2.h.i(writer, 9, value.qosStat)
        }
        if (value.clipboard != 0) {
            m_2.h.i(writer, 8, value.clipboard)
        }
        if (value.fileTranserFastFtp != 0) {
            m_2.h.i(writer, 7, value.fileTranserFastFtp)
        }
        if (value.fileTransferFtp != 0) {
            m_2.h.i(writer, 6, value.fileTransferFtp)
        }
        if (value.updateAcquire != 0) {
            m_2.h.i(writer, 5, value.updateAcquire)
        }
        if (value.privateScreen != 0) {
            m_2.h.i(writer, 4, value.privateScreen)
        }
        if (value.systemMetrics != 0) {
            m_2.h.i(writer, 3, value.systemMetrics)
        }
        if (value.simpleAction != 0) {
            m_2.h.i(writer, 2, value.simpleAction)
        }
        if (value.captureSetting != 0) {
            m_2.h.i(writer, 1, value.captureSetting)
        }
    }

    // encoded size
    override fun j(value: FeatureFlag): Int {
        // Each field adds m_2.h.k only under the same != 0 test used in f and g. Adding a field
        // means updating d, the FeatureFlag call, f, g and j together, or the computed size will
        // disagree with the bytes written.
        var result = value.b().e()
        if (value.captureSetting != 0) {
            result += m_2.h.k(1, value.captureSetting)
        }
        if (value.simpleAction != 0) {
            result += m_2.h.k(2, value.simpleAction)
        }
        if (value.systemMetrics != 0) {
            result += m_2.h.k(3, value.systemMetrics)
        }
        if (value.privateScreen != 0) {
            result += m_2.h.k(4, value.privateScreen)
        }
        if (value.updateAcquire != 0) {
            result += m_2.h.k(5, value.updateAcquire)
        }
        if (value.fileTransferFtp != 0) {
            result += m_2.h.k(6, value.fileTransferFtp)
        }
        if (value.fileTranserFastFtp != 0) {
            result += m_2.h.k(7, value.fileTranserFastFtp)
        }
        if (value.clipboard != 0) {
            result += m_2.h.k(8, value.clipboard)
        }
        if (value.qosStat != 0) {
            result += m_2.h.k(9, value.qosStat)
        }
        if (value.mumuControl != 0) {
            result += m_2.h.k(10, value.mumuControl)
        }
        return if (value.virtualMouseDevice != 0) {
            result + m_2.h.k(11, value.virtualMouseDevice)
        } else {
            result
        }
    }
}
