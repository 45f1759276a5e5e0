package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class ItemListAdapter2(
	fieldEncoding: f_2,
	type: KClass<*>,
	syntax: p_2,
	obj: Any?
) : m_2<DirectoryData>(fieldEncoding, type, syntax, obj) {
    /**
     * Every tag-1 entry is appended in arrival order. With none, entries is an empty list, never
     * null.
     */
    override fun d(reader: d_2): DirectoryData {
        val arrayList = ArrayList<FileEntry>()
        val beginMessage = reader.Q()
        while (true) {
            val nextTag = (reader.d as b_2).g()
            if (nextTag == -1) {
                return DirectoryData(arrayList,reader.S(beginMessage))
            }
            if (nextTag != 1) {
                reader.e0(nextTag)
            } else {
                arrayList.add( FileEntry.ADAPTER.d(reader))
            }
        }
    }

    /**
     * The whole entries list goes under tag 1 with no emptiness check, and b() is written last.
     */
    override fun f(writer: E_2, value: DirectoryData) {
        FileEntry.ADAPTER.b().h(writer, 1, value.entries)
        writer.t(value.b())
    }

    override fun g(writer: o_2, value: DirectoryData) {
        writer.d(value.b())
        FileEntry.ADAPTER.b().i(writer, 1, value.entries)
    }

    /**
     * The size is the tag-1 entries plus b().e(). There is no other field to count.
     */
    override fun j(value: DirectoryData): Int {
       return FileEntry.ADAPTER.b().k(1, value.entries) + (value.b().e())
}

}
