package app.serial

class TransferTask(
    val taskId: Long,
    val uuid: String,
    val device: String,
    val name: String,
    val status: TransferTaskStatus,
    val obj: TransferItem,
    val ext: TransferTaskExt
) {
    /**
     * Every field is compared, so the same taskId with a different status is unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TransferTask) return false
        if (taskId != o.taskId) return false
        if (uuid != o.uuid) return false
        if (device != o.device) return false
        if (name != o.name) return false
        if (status != o.status) return false
        // TransferRequest and TransferRecord don't override equals, so such an obj matches only
        // itself.
        if (obj != o.obj) return false
        if (ext != o.ext) return false
        return true
    }

    /**
     * This uses the same seven fields as equals, so equal tasks hash alike.
     */
    override fun hashCode(): Int {
        var result = taskId.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + obj.hashCode()
        result = 31 * result + ext.hashCode()
        return result
    }

    /** The transfer service's name for [uuid]: the task key also used for checkpoints. */
    val taskKey: String
        get() = uuid

    /** What the task moves: a [TransferRequest] (download) or a [SendRequest] (upload). */
    val payload: TransferItem
        get() = obj

    val item: TransferItem
        get() = obj

    /** The transfer group the task was created in. */
    val groupId: String
        get() = ext.groupId

    override fun toString(): String {
        return "TransferTask(id=$taskId, uuid=$uuid, device=$device, name=$name, status=$status, obj=$obj, ext=$ext)"
    }
}
