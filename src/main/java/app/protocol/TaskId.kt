package app.protocol

import Nc.f_2
import Nc.p_2
import pe.k_2

class TaskId(
    @JvmField
    val taskId: Int,
    @JvmField
    val fileIndex: Int = 0,
    unknownFields: k_2 = k_2.v
) : Nc.j<TaskId>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (!(other is TaskId)) {
            return false
        }
        val o = other
        return b() == o.b() && this.taskId == o.taskId && this.fileIndex == o.fileIndex
    }

    override fun hashCode(): Int {
        // A cached 0 counts as not computed, so the hash is rebuilt whenever it comes out as 0.
        var i = this.i_2
        if (i != 0) {
            return i
        }
        // With b().hashCode() = 0, taskId = 2 and fileIndex = 1: (0*37 + 2)*37 + 1 = 75. An Int
        // hashes as itself.
        val hashCode = ((b().hashCode() * 37) + this.taskId.hashCode()) * 37 + this.fileIndex.hashCode()
        this.i_2 = hashCode
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        arrayList.add("taskId=" + this.taskId)
        arrayList.add("fileIndex=" + this.fileIndex)
        return arrayList.joinToString(prefix = "TaskId{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: TaskIdAdapter = TaskIdAdapter(f_2.LENGTH_DELIMITED, TaskId::class, p_2.PROTO_3, null)
    }
}
