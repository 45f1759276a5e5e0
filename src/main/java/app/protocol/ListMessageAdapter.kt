package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class ListMessageAdapter 
(
    fieldEncoding: f_2,
    type: KClass<*>,
    syntax: p_2,
    identity: Any?
) : m_2<CaptureSettingResponse>(fieldEncoding, type, syntax, identity) {

    // decode
    override fun d(reader: d_2): CaptureSettingResponse {
        val list = ArrayList<ErrorResponse>()
        val start = reader.Q()
        // The loop ends when g() returns -1. Each tag 1 appends one ErrorResponse in wire order,
        // so repeated entries are all kept. Input with no tag 1 gives an empty list.
        while ((reader.d as b_2).g().also { next ->
                when (next) {
                    -1 -> return@also
                    1 -> {
                        list.add(ErrorResponse.ADAPTER.d(reader))
                    }
                    else -> reader.e0(next)
                }
            } != -1) { }
        return CaptureSettingResponse(
            list,
            reader.S(start)
        )
    }

    // encode with a forward writer
    override fun f(writer: E_2, value: CaptureSettingResponse) {
        // Here the errors are written before b(). g writes b() first because it works in mirror
        // order.
        ErrorResponse.ADAPTER.b().h(writer, 1, value.errors)
        writer.t(value.b())
    }

    // encode with a reverse writer
    override fun g(writer: o_2, value: CaptureSettingResponse) {
        writer.d(value.b())
        ErrorResponse.ADAPTER.b().i(writer, 1, value.errors)
    }

    // encoded size
    override fun j(value: CaptureSettingResponse): Int {
        return value.b().e() + ErrorResponse.ADAPTER.b()
            .k(1, value.errors)
    }
}
