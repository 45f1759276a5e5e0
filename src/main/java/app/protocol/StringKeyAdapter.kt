package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import kotlin.reflect.KClass

/**
 * Adapter for ClearSendTemp, which has a single string field, taskUniqueId, under tag 1.
 */
class StringKeyAdapter(fieldEncoding: Nc.f_2?, type: KClass<*>?, syntax: Nc.p_2?, identity: Any?) :
    Nc.m_2<ClearSendTemp>(fieldEncoding, type, syntax, identity) {
    override fun j(value: ClearSendTemp): Int {
        val size = value.b().e()
        // An empty taskUniqueId is not encoded, so the size is just the unknown-field bytes. This
        // check must match f and g.
        return if (value.taskUniqueId != "") {
            size + Nc.m_2.q.k(1, value.taskUniqueId)
        } else {
            size
        }
    }

    override fun f(writer: TaggedHolder, value: ClearSendTemp) {
        if (value.taskUniqueId != "") {
            Nc.m_2.q.h(writer, 1, value.taskUniqueId)
        }
        writer.writeValue(value.b())
    }

    // Reverse writer: unknown fields go in before the fields.
    override fun g(writer: Nc.o_2, value: ClearSendTemp) {
        // The output is built from the end, so the unknown fields written here land after tag 1,
        // as in f.
        writer.d(value.b())
        if (value.taskUniqueId != "") {
            Nc.m_2.q.i(writer, 1, value.taskUniqueId)
        }
    }

    override fun d(reader: ScreenBridge): ClearSendTemp {
        val startPos: Long = reader.getPosition()
        var taskUniqueId: String = ""
        var tag: Int
        // Every tag other than 1 goes to skipBytes. If tag 1 appears twice, the last value wins.
        while ((reader.delegate as Nc.b_2).g().also { tag = it } != -1) {
            if (tag == 1) {
                taskUniqueId = Nc.m_2.q.d(reader)
            } else {
                reader.skipBytes(tag)
            }
        }
        return ClearSendTemp(taskUniqueId, reader.getRecord(startPos))
    }
}
