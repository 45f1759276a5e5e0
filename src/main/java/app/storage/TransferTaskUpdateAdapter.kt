/*
 * Gives Room's update-or-delete adapter the SQL and bindings for one of two statements, chosen by
 * kind: a full-row update of transfer_task or a delete from vk_plan_index. The base class prepares
 * the statement from createQuery and then calls bind with each entity.
 */
package app.storage

import androidx.sqlite.SQLiteStatement as DbStatement
import app.remote.entity.PlanId
import app.remote.entity.TransferTaskEntity
import androidx.room.EntityDeleteOrUpdateAdapter

class TransferTaskUpdateAdapter (val kind: Int): EntityDeleteOrUpdateAdapter<Any>(){
    /** Kind 0 is the transfer_task UPDATE keyed by task_id; any other kind deletes a vk_plan_index row by id. */
    override fun createQuery(): String =
        if (kind == 0) {
            "UPDATE OR ABORT `transfer_task` SET `task_id` = ?,`task_uuid` = ?,`device_id` = ?,`task_name` = ?,`version` = ?,`task_state` = ?,`cause_error_state` = ?,`error_code` = ?,`error_msg` = ?,`create_timestamp` = ?,`finish_timestamp` = ?,`state_ext_obj` = ?,`task_type` = ?,`task_type_obj` = ?,`task_ext` = ? WHERE `task_id` = ?"
        } else {
            "DELETE FROM `vk_plan_index` WHERE `id` = ?"
        }

    public override fun bind(statement: DbStatement, entity: Any) {
        if (kind == 0) {
            val task = entity as TransferTaskEntity
            val taskId=task.taskId
            // Slots 1 to 15 take the new values in the column order of the SET list. task_id is
            // written back as the same value it is matched on, so the row's key does not change.
            if (taskId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, taskId)
            }
            statement.bindText(2, task.taskUUID)
            statement.bindText(3, task.deviceId)
            statement.bindText(4, task.taskName)
            statement.bindLong(5, task.version.toLong())
            statement.bindLong(6, task.taskState.toLong())
            statement.bindLong(7, task.causeErrorStatus.toLong())
            statement.bindLong(8, task.errorCode)
            statement.bindText(9, task.errorMsg)
            statement.bindLong(10, task.createTimestamp)
            statement.bindLong(11, task.finishTimestamp)
            statement.bindText(12, task.stateExtObjJson)
            statement.bindLong(13, task.taskType.toLong())
            statement.bindText(14, task.taskTypeObjJson)
            statement.bindText(15, task.extJson)
            // the WHERE clause matches on the same task id
            if (taskId == null) {
                statement.bindNull(16)
            } else {
                statement.bindLong(16, taskId)
            }
        } else {
            // Only the text id is bound. The row whose id equals it is removed, and an id that is
            // not stored removes nothing.
            val value = entity as PlanId
            statement.bindText(1, value.id)
        }
    }
}
