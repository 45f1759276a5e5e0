package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class TaskStatusAdapter(
	fieldEncoding: f_2,
	type: KClass<*>,
	syntax: p_2,
	obj: Any?
) : m_2<FileRemoveDir>(fieldEncoding, type, syntax, obj) {
	/**
	 * fileId stays null when tag 1 is absent. path defaults to "" and recursive to false, the same
	 * values the writers leave out.
	 */
	override fun d(reader: d_2): FileRemoveDir {
		val beginMessage:Long = reader.Q()
		var path: String = ""
		var nextTag = -1
		var recursive: Boolean = false
		var fileId: TaskId? = null
		while (true) {
			nextTag = (reader.d as b_2).g()
			if (nextTag != -1) {
				if (nextTag != 1) {
					if (nextTag != 2) {
						if (nextTag != 3) {
							reader.e0(nextTag)
						} else {
							recursive = m_2.g.d(reader) as Boolean
						}
					} else {
						path = m_2.q.d(reader) as String
					}
				} else {
					fileId = TaskId.ADAPTER.d(reader)
				}
			} else {
				return FileRemoveDir(fileId, path, recursive,reader.S(beginMessage))
			}
		}

	}

	/**
	 * A null fileId, an empty path and a false recursive are not written, so each reads back as
	 * its default.
	 */
	override fun f(
		writer: E_2,
		value: FileRemoveDir
	) {
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			TaskId.ADAPTER.h(writer, 1, fileId)
		}
		val path: String = value.path
		if (path != "") {
			m_2.q.h(writer, 2, path)
		}
		val recursive: Boolean = value.recursive
		if (recursive) {
			m_2.g.h(writer, 3, recursive)
		}
		writer.t(value.b())
	}

	/**
	 * Reverse of f: b() first, then tag 3, tag 2, tag 1.
	 */
	override fun g(writer: o_2, value: FileRemoveDir) {
		writer.d(value.b())
		val recursive: Boolean = value.recursive
		if (recursive) {
			m_2.g.i(writer, 3, recursive)
		}
		val path: String = value.path
		if (path != "") {
			m_2.q.i(writer, 2, path)
		}
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			TaskId.ADAPTER.i(writer, 1, fileId)
		}
	}

	/**
	 * Adds a field's size only under the same condition f uses to write it.
	 */
	override fun j(value: FileRemoveDir): Int {
		var encodedSizeWithTag = value.b().e()
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			encodedSizeWithTag += TaskId.ADAPTER.k(1, fileId)
		}
		val path: String = value.path
		if (path != "") {
			encodedSizeWithTag += m_2.q.k(2, path)
		}
		val recursive: Boolean = value.recursive
		return if (recursive) encodedSizeWithTag + m_2.g.k(3, recursive) else encodedSizeWithTag
	}
}
