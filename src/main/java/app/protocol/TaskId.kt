/*
 * Holds a task number and a file index. fileIndex defaults to 0 and unknownFields to
 * ByteString.EMPTY, so TaskId(5) is enough to build one. newBuilder throws, so instances come only
 * from the constructor. equals, the cached hashCode and toString each cover taskId and fileIndex,
 * the first two also cover unknownFields, and the TaskIdAdapter in ADAPTER handles serialization.
 */
package app.protocol

import com.squareup.wire.Message
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

class TaskId(
    @JvmField
    val taskId: Int,
    @JvmField
    val fileIndex: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TaskId, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (!(other is TaskId)) {
            return false
        }
        val o = other
        return unknownFields == o.unknownFields && this.taskId == o.taskId && this.fileIndex == o.fileIndex
    }

    /**
     * A cached value of 0 is treated as not yet computed, so a hash that really is 0 is recomputed
     * on every call.
     */
    override fun hashCode(): Int {
        var i = this.hashCode
        if (i != 0) {
            return i
        }
        // With unknownFields.hashCode() = 0, taskId = 2 and fileIndex = 1: (0*37 + 2)*37 + 1 = 75. An Int
        // hashes as itself.
        val hashCode = ((unknownFields.hashCode() * 37) + this.taskId.hashCode()) * 37 + this.fileIndex.hashCode()
        this.hashCode = hashCode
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
        val ADAPTER: TaskIdAdapter = TaskIdAdapter(FieldEncoding.LENGTH_DELIMITED, TaskId::class, Syntax.PROTO_3, null)
    }
}
