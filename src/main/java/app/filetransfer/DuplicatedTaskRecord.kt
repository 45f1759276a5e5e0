/*
 * Identifies one duplicated transfer task by its id and name. Two records are equal only when both
 * fields match, and hashCode mixes the same two fields, so records behave consistently as set
 * members or map keys.
 */
package app.filetransfer

class DuplicatedTaskRecord(val taskId: Long, val taskName: String) {

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DuplicatedTaskRecord) return false

        val otherId = other.taskId
        if (taskId != otherId) return false

        if (taskName != other.taskName) return false
        return true
    }

    @Override
    override fun hashCode(): Int {
        return taskId.hashCode() * 31 + taskName.hashCode()
    }

    @Override
    override fun toString(): String = "DuplicatedTaskRecord(id=$taskId, name=$taskName)"
}
