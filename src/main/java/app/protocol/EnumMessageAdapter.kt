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

class EnumMessageAdapter
(
    fieldEncoding: f_2,
    type: KClass<*>,
    syntax: p_2,
    identity: Any?
) : m_2<ClipboardTextChangeResponse>(fieldEncoding, type, syntax, identity) {

    // decode
    override fun d(reader: d_2): ClipboardTextChangeResponse {
        // When tag 1 is absent, err stays CB_UNSPECIFIED. That decodes the same as an explicit
        // CB_UNSPECIFIED.
        var err = ClipboardError.CB_UNSPECIFIED
        val start = reader.Q()
        while (true) {
            val nextTag = (reader.d as b_2).g()
            if (nextTag == -1) {
                break
            } else if (nextTag == 1) {
                try {
                    // If tag 1 repeats, the last readable value wins.
                    err = ClipboardError.ADAPTER.d(reader)
                    continue
                } catch (e2: l_2) {
                    // unknown enum value is kept as an unknown varint field
                    val fieldEncoding = f_2.VARINT
                    reader.P(nextTag, e2.d.toLong())
                }
            } else {
                reader.e0(nextTag)
            }
        }
        return ClipboardTextChangeResponse(
            err,
            reader.S(start)
        )
    }

    // encode with a forward writer
    override fun f(writer: E_2, value: ClipboardTextChangeResponse) {
        // CB_UNSPECIFIED is never written. f, g and j must all skip it alike, or j's size will not
        // match the bytes written.
        if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.h(writer, 1, value.err)
        }
        writer.t(value.b())
    }

    // encode with a reverse writer
    override fun g(writer: o_2, value: ClipboardTextChangeResponse) {
        writer.d(value.b())
        if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.i(writer, 1, value.err)
        }
    }

    // encoded size
    override fun j(value: ClipboardTextChangeResponse): Int {
        // With err at CB_UNSPECIFIED, the size is just b().e().
        var result = value.b().e()
        return if (value.err != ClipboardError.CB_UNSPECIFIED) {
            ClipboardError.ADAPTER.k(1, value.err) + result
        } else result
    }
}
