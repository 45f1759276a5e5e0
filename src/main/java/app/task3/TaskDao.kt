package app.task3

import kotlinx.coroutines.flow.Flow
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener
import serial.SerialRecord

/**
 * Every operation suspends and returns Any?, so callers cast results themselves. getTaskFlow is
 * the only non-suspending member and supplies TaskEvent values. Task ids are String here but Long
 * in getTaskBufferSize.
 */
interface TaskDao : DataBaseListener<MainDataBase> {

    suspend fun insertTasks(tasks: List<*>): Any?

    suspend fun getTaskById(taskId: String): Any?

    suspend fun insertTasksForDevice(tasks: ArrayList<*>, deviceId: String, optId: String): Any?

    suspend fun getTasksByDevice(deviceId: String): Any?

    suspend fun countTasks(deviceId: String): Any?

    suspend fun updateTasks(tasks: List<*>): Any?

    suspend fun getTaskNames(deviceId: String): Any?

    suspend fun deleteTasksByDevice(deviceId: String): Any?

    suspend fun getTaskUri(taskId: String): Any?

    suspend fun getTaskState(taskId: String): Any?

    suspend fun getTasksByOptId(optId: Int, deviceId: String): Any?

    suspend fun updateTaskInfo(tasks: ArrayList<*>, record: SerialRecord): Any?

    suspend fun getTaskBufferSize(taskId: Long): Any?

    suspend fun deleteTasks(tasks: List<*>): Any?

    suspend fun updateTaskStates(tasks: List<*>, deviceId: String): Any?

    suspend fun getAllTasks(): Any?

    suspend fun getTaskType(taskId: String): Any?

    fun getTaskFlow(): Flow<TaskEvent>

    suspend fun queryTasks(taskIds: List<*>, fuzzy: Boolean, inProgressOnly: Boolean): Any?
}
