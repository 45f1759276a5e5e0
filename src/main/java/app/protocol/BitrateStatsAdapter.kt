package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class BitrateStatsAdapter(
	fieldEncoding: f_2,
	type: KClass<*>,
	syntax: p_2,
	obj: Any?
) : m_2<ClipboardFileContentsRequest>(fieldEncoding, type, syntax, obj) {
	/**
	 * Fields start at 0, so a missing tag leaves 0. A tag seen twice keeps its last value.
	 */
	override fun d(reader: d_2): ClipboardFileContentsRequest {
		val beginMessage = reader.Q()
		var taskId = 0
		var listIndex = 0
		var flags = 0
		var requestedLen =  0
		var posOffset = 0L
		while (true) {
			val nextTag = (reader.d as b_2).g()
			if (nextTag == -1) {
				// Arguments follow the constructor, not tag order: posOffset (tag 4) comes before
				// requestedLen (tag 5).
				return ClipboardFileContentsRequest(
					taskId,
					listIndex,
					flags,
					posOffset,
					requestedLen,
					reader.S(beginMessage)
				)
			}
			val intAdapter = m_2.i_2
			if (nextTag != 1) {
				if (nextTag != 2) {
					if (nextTag != 3) {
						if (nextTag != 4) {
							if (nextTag != 5) {
								reader.e0(nextTag)
							} else {
								requestedLen = intAdapter.d(reader)
							}
						} else {
							// Tag 4 is the only 64-bit field and is read with m_2.l rather than
							// the Int adapter.
							posOffset = m_2.l.d(reader) as Long
						}
					} else {
						flags = intAdapter.d(reader)
					}
				} else {
					listIndex = intAdapter.d(reader)
				}
			} else {
				taskId =  intAdapter.d(reader)
			}
		}
	}

	/**
	 * Fields equal to 0 are not written, and the reader's 0 defaults restore them, so a 0
	 * round-trips. b() goes last.
	 */
	override fun f(writer: E_2, value: ClipboardFileContentsRequest) {
		val intAdapter: m_2<Int> = m_2.i_2
		val taskId = value.taskId
		if (taskId != 0) {
			intAdapter.h(writer, 1, Integer.valueOf(taskId))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			intAdapter.h(writer, 2, Integer.valueOf(listIndex))
		}
		val flags = value.flags
		if (flags != 0) {
			intAdapter.h(writer, 3, Integer.valueOf(flags))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			m_2.l.h(writer, 4, java.lang.Long.valueOf(posOffset))
		}
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			intAdapter.h(writer, 5, Integer.valueOf(requestedLen))
		}
		writer.t(value.b())
	}

	/**
	 * Writes the same fields as f but from tag 5 down to tag 1, with b() first.
	 */
	override fun g(writer: o_2, value: ClipboardFileContentsRequest) {
		writer.d(value.b())
		val intAdapter: m_2<Int> = m_2.i_2
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			intAdapter.i(writer, 5, Integer.valueOf(requestedLen))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			m_2.l.i(writer, 4, java.lang.Long.valueOf(posOffset))
		}
		val flags = value.flags
		if (flags != 0) {
			intAdapter.i(writer, 3, Integer.valueOf(flags))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			intAdapter.i(writer, 2, Integer.valueOf(listIndex))
		}
		val taskId = value.taskId
		if (taskId != 0) {
			intAdapter.i(writer, 1, Integer.valueOf(taskId))
		}
	}

	/**
	 * Must skip exactly the fields f skips, or the returned size will not match what f writes.
	 */
	override fun j(value: ClipboardFileContentsRequest): Int {
		var encodedSizeWithTag =
			value.b().e()
		val intAdapter: m_2<Int> = m_2.i_2
		val taskId = value.taskId
		if (taskId != 0) {
			encodedSizeWithTag += intAdapter.k(1, Integer.valueOf(taskId))
		}
		val listIndex = value.listIndex
		if (listIndex != 0) {
			encodedSizeWithTag += intAdapter.k(2, Integer.valueOf(listIndex))
		}
		val flags = value.flags
		if (flags != 0) {
			encodedSizeWithTag += intAdapter.k(3, Integer.valueOf(flags))
		}
		val posOffset = value.posOffset
		if (posOffset != 0L) {
			encodedSizeWithTag += m_2.l.k(4, java.lang.Long.valueOf(posOffset))
		}
		val requestedLen = value.requestedLen
		if (requestedLen != 0) {
			encodedSizeWithTag += intAdapter.k(5, Integer.valueOf(requestedLen))
		}
		return encodedSizeWithTag
	}

}
