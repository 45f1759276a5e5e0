/*
 * Sets the state, cause, error code and error message of one transfer_task row chosen by task id
 * and leaves every other column unchanged, then returns Unit.
 */
package app.storage

import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.SQLiteStatement as DbStatement

class UpdateTaskState (
    val updatedTaskState: Int,
    val updatedCauseErrorStatus: Int,
    val updatedErrCode: Long,
    val updatedErrMsg: String,
    val taskId: Long
):(Any) -> Any {
    override fun invoke(input: Any): Any {
        val _stmt: DbStatement=(input as DbConnection).prepare("UPDATE transfer_task SET task_state=?, cause_error_state=?, error_code=?, error_msg=? WHERE task_id = ?")
        try{
            _stmt.bindLong(1, updatedTaskState.toLong())
            _stmt.bindLong(2,updatedCauseErrorStatus.toLong())
            _stmt.bindLong(3,updatedErrCode)
            _stmt.bindText(4,updatedErrMsg)
            _stmt.bindLong(5, taskId)
            // If no row has this task id, the step changes nothing and raises no error. The
            // finally block closes the statement either way.
            _stmt.step()
        } finally {
            _stmt.close()

        }
        return Unit
    }
}
