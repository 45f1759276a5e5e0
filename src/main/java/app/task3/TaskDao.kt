package app.task3

import android.net.Uri
import app.serial.TransferTask
import com.ixsavo.file.api.model.TransferFile
import kotlinx.coroutines.flow.Flow
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener
import app.serial.DuplicateAction

/**
 * The file-transfer task service (TransferService). Queries suspend until the service answers;
 * getTaskFlow is the only non-suspending member and supplies TaskEvent values. The String
 * arguments are device ids; task ids are Long.
 */
interface TaskDao : DataBaseListener<MainDataBase> {

    suspend fun insertTasks(files: ArrayList<TransferFile>, deviceId: String, deviceName: String): List<Result<Long>>

    suspend fun getTaskById(deviceId: String): Result<List<TransferTask>>

    suspend fun insertTaskNames(uris: List<Uri>, deviceId: String): List<Result<Long>>

    suspend fun getTasksByDevice(deviceId: String): Boolean

    suspend fun countTasks(taskIds: List<Long>)

    suspend fun updateTasks(taskIds: List<Long>)

    suspend fun getTaskNames(deviceId: String): Result<List<TransferTask>>

    suspend fun deleteTasksByDevice(deviceId: String): Result<List<TransferTask>>

    suspend fun getTaskUri(deviceId: String): Result<List<TransferTask>>

    suspend fun getTaskState(deviceId: String)

    suspend fun getTasksByOptId(optId: Int, deviceId: String): Result<Boolean>

    suspend fun updateTaskInfo(tasks: ArrayList<Long>, record: DuplicateAction)

    suspend fun getTaskBufferSize(taskId: Long): Result<TransferTask>

    suspend fun deleteTasks(tasks: List<Long>)

    suspend fun updateTaskState(deviceId: String)

    /** True while any transfer task of any device is running. */
    suspend fun clearTasks(): Boolean

    suspend fun getTaskType(deviceId: String)

    fun getTaskFlow(): Flow<TaskEvent>

    suspend fun queryTasks(taskIds: List<Long>, isManual: Boolean, reportEvent: Boolean)
}
