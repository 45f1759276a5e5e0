package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class SingleValueAdapter(
	fieldEncoding: f_2,
	type: KClass<*>,
	syntax: p_2,
	obj: Any?
) : m_2<RequestHeader>(fieldEncoding, type, syntax, obj) {
	/**
	 * requestId is 0 when tag 1 is missing. A repeated tag 1 keeps the last value.
	 */
	override fun d(reader: d_2): RequestHeader {
		var nextTag = -1
		val beginMessage = reader.Q()
		var requestId: Long = 0
		while (true) {
			nextTag = (reader.d as b_2).g()
			if (nextTag == -1) {
				return RequestHeader(requestId, reader.S(beginMessage))
			}
			if (nextTag != 1) {
				reader.e0(nextTag)
			} else {
				requestId = m_2.k.d(reader) as Long
			}
		}
	}

	/**
	 * A requestId of 0 is left out and reads back as 0 through the reader's default.
	 */
	override fun f(writer: E_2, value: RequestHeader) {
		val requestId: Long = value.requestId
		if (requestId != 0L) {
			m_2.k.h(writer, 1, requestId)
		}
		writer.t(value.b())
	}

	override fun g(writer: o_2, value: RequestHeader) {
		writer.d(value.b())
		val requestId: Long = value.requestId
		if (requestId != 0L) {
			m_2.k.i(writer, 1, requestId)
		}
	}

	/**
	 * Adds tag 1's size only when f would write it, so the total matches the written bytes.
	 */
	override fun j(value: RequestHeader): Int {
		var encodedSizeWithTag = value.b().e()
		val requestId: Long = value.requestId
		return if (requestId != 0L) encodedSizeWithTag + m_2.k.k(1, requestId) else encodedSizeWithTag
	}
}
