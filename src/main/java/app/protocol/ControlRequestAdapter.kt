package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.l_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class ControlRequestAdapter(
	fieldEncoding: f_2,
	typeClass: KClass<*>,
	syntax: p_2,
	obj: Any?
) : m_2<MumuControl>(fieldEncoding, typeClass, syntax, obj) {
    override fun d ( reader: d_2): MumuControl {
        // The list is allocated on the first tag 1 only. If tag 1 never appears, the message gets
        // an empty list.
        var listVmIndex: MutableList<Int>? =null
        // kMumuControlLaunch is the default. An absent tag 2 reads as it, and the writers leave it
        // out.
        var control =ControlAction.kMumuControlLaunch
        val beginMessage = reader.Q()
        while (true) {
            val nextTag = (reader.d as b_2).g()
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        reader.e0(nextTag)
                    } else {
                        try {
                            control =
                                ControlAction.ADAPTER.d(reader) as ControlAction
                        } catch (e: l_2) {
                            // An unrecognised enum value is kept as an unknown varint field
                            reader.P(
                                nextTag,
                                e.d.toLong()
                            )
                        }
                    }
                } else {
                    if (listVmIndex == null) {
                        // Capped at Int.MAX_VALUE because toInt() on a larger Long wraps, and
                        // ArrayList rejects a negative capacity. For example, 2147483648L.toInt()
                        // is -2147483648.
                        var sizeOfNextField: Long = reader.a0() / 1L
                        if (sizeOfNextField > 2147483647L) {
                            sizeOfNextField = 2147483647L
                        }
                        listVmIndex = ArrayList(sizeOfNextField.toInt())
                    }
                    // Each tag-1 value is appended, so repeated tags accumulate rather than
                    // replace.
                    listVmIndex.add(m_2.h.d(reader))
                }
            } else {
                return MumuControl(listVmIndex ?: listOf(), control, reader.S(beginMessage))
            }
        }
    }

    /**
     * listVmIndex is always handed to the list adapter. Only type is checked against its default.
     */
    override fun f(writer: E_2, value: MumuControl) {
        m_2.h.a().h(writer, 1, value.listVmIndex)
        val type: ControlAction = value.type
        if (type != ControlAction.kMumuControlLaunch) {
            ControlAction.ADAPTER.h(writer, 2, type)
        }
        writer.t(value.b())
    }

    /**
     * Tag 2 goes before tag 1 here, the reverse of f, with b() first.
     */
    override fun g(writer: o_2, value: MumuControl) {
        writer.d(value.b())
        val type: ControlAction = value.type
        if (type != ControlAction.kMumuControlLaunch) {
            ControlAction.ADAPTER.i(writer, 2, type)
        }
        m_2.h.a().i(
            writer,
            1,
            value.listVmIndex
        )
    }

    override fun j(value: MumuControl): Int {
        var encodedSizeWithTag = value.b().e() + m_2.h.a().k(1, value.listVmIndex)
        val type: ControlAction = value.type
        return if (type != ControlAction.kMumuControlLaunch) encodedSizeWithTag + ControlAction.ADAPTER.k(2, type) else encodedSizeWithTag
    }
}
