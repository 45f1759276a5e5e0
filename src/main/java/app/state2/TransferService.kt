/*
 * Implements TaskDao by turning each call into work for a TransferServiceInternal that shares this
 * class's IO scope. Calls that return nothing just send an event object on the manager's
 * eventChannel. Calls that return a value wrap suspendCancellableCoroutine and launch an action
 * object on the scope, handing it the continuation to resume. Database open and close callbacks
 * push the current task DAO, or null, through the same channel, and task events come back out
 * through the manager's eventFlow.
 */
package app.state2

import android.net.Uri
import app.serial.TransferTask
import com.ixsavo.file.api.model.TransferFile
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import app.serial.DuplicateAction
import app.stacktrace.Logger2
import app.task3.TaskDao
import app.task3.TaskEvent
import app.transfer3.CancelAllActiveTasks
import app.transfer3.CancelTasks
import app.transfer3.SetTaskDao
import app.transfer3.DeleteAllDownloadedTasks
import app.transfer3.DeleteAllSentTasks
import app.transfer3.DeleteTasks
import app.transfer3.PauseTasks
import app.transfer3.ResumeTasks
import app.transfer3.TransferServiceInternal
import app.transfer3.UserConfirmDuplicateTasksAction
import com.ixsavo.store.MainDataBase
import com.tencent.mars.xlog.Log
import database.factory.DataBaseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TransferService : TaskDao, DataBaseListener<MainDataBase> {

    /**
     * SupervisorJob keeps one failing launched action from cancelling the scope and its other
     * children.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Gets this same scope, so cancelling the scope also reaches anything the manager launches on
     * it.
     */
    val manager = TransferServiceInternal(scope)

    /**
     * Channel send can suspend while the channel's buffer is full, so this call may wait.
     */
    override suspend fun updateTaskInfo(arrayList: ArrayList<Long>, state: DuplicateAction) {
         manager.eventChannel.send(UserConfirmDuplicateTasksAction(arrayList, state))
    }
    /**
     * The caller resumes only when ClearNotificationsAction resumes the continuation it is given.
     * Cancelling the caller does not cancel that action, since it runs as a separate job in this
     * scope.
     */
    override suspend fun clearTasks() : Boolean = suspendCancellableCoroutine {
        scope.launch { ClearNotificationsAction(this@TransferService, it)() }
    }
    override suspend fun queryTasks(ids: List<Long>, add: Boolean, notify: Boolean) {
        manager.eventChannel.send(ResumeTasks(ids, add, notify))
        // Logged only after send returns, with Logger2.traceInfo() appended at warning level.
        Log.w("[${Logger2.tagPrefix}][TransferService]", "resumeTasks: $ids $add  $notify \n${Logger2.traceInfo()}")
    }
    /**
     * Method names differ from the events they send: deleteTasks sends CancelTasks, countTasks
     * DeleteTasks, updateTasks PauseTasks and getTaskType DeleteAllSentTasks.
     */
    override suspend fun deleteTasks(ids: List<Long>) {
        manager.eventChannel.send(CancelTasks(ids))
    }
    override suspend fun countTasks(taskList: List<Long>) {
        manager.eventChannel.send(DeleteTasks(taskList))
    }
    override suspend fun updateTasks(link: List<Long>) {
        manager.eventChannel.send(PauseTasks(link))
    }
    override suspend fun getTaskType(taskId: String) {
        manager.eventChannel.send(DeleteAllSentTasks(taskId))
    }
    /**
     * Same continuation pattern as clearTasks: the caller stays suspended until
     * RemoveNotificationAction supplies the Result.
     */
    override suspend fun getTaskUri(reason: String) : Result<List<TransferTask>> = suspendCancellableCoroutine {
        scope.launch { RemoveNotificationAction(this@TransferService, reason, it)() }
    }
    override suspend fun getTasksByOptId(optId: Int, deviceId: String): Result<Boolean> = suspendCancellableCoroutine {
        // StatusUpdateWorker takes deviceId before optId, the reverse of this method's parameter
        // order.
        scope.launch { StatusUpdateWorker(this@TransferService, deviceId, optId, it)() }
    }
    override fun getTaskFlow(): Flow<TaskEvent> {
        // Returns a read-only view, so collectors cannot emit into the manager's flow.
        return manager.eventFlow.asSharedFlow()
    }
    override suspend fun deleteTasksByDevice(taskName: String): Result<List<TransferTask>> = suspendCancellableCoroutine {
        scope.launch { CancelNotificationAction(this@TransferService, taskName, it)() }
    }
    override suspend fun insertTaskNames(tasks: List<Uri>, signal: String) : List<Result<Long>> = suspendCancellableCoroutine {
        scope.launch { ShowWorkNotificationAction(this@TransferService, tasks, signal, it)() }
    }
    override suspend fun insertTasks(tasks: ArrayList<TransferFile>, signal: String, taskName: String): List<Result<Long>> =  suspendCancellableCoroutine {
        scope.launch { ShowTaskNotificationAction(this@TransferService, tasks, signal, taskName, it)() }
    }
    override suspend fun getTaskState(taskId: String) {
        manager.eventChannel.send(DeleteAllDownloadedTasks(taskId))
    }
    override suspend fun getTasksByDevice(signature: String) : Boolean = suspendCancellableCoroutine {
        scope.launch { UpdateTitleAction(this@TransferService, signature, it)() }
    }
    override suspend fun getTaskNames(title: String) : Result<List<TransferTask>> = suspendCancellableCoroutine {
        scope.launch { DismissNotificationAction(this@TransferService, title, it)() }
    }
    override suspend fun updateTaskState(reason: String) {
        manager.eventChannel.send(CancelAllActiveTasks(reason))
    }
    override suspend fun getTaskById(taskId: String): Result<List<TransferTask>> = suspendCancellableCoroutine {
        scope.launch { UpdateNotificationAction(this@TransferService, taskId, it)() }
    }
    override suspend fun getTaskBufferSize(count: Long) : Result<TransferTask> = suspendCancellableCoroutine {
        scope.launch { ProgressNotificationAction(this@TransferService, count, it)() }
    }

    /**
     * UNDISPATCHED starts the send on the calling thread before this callback returns, instead of
     * waiting for an IO thread.
     */
    override fun onDataBaseOpen(dataBase: MainDataBase) {
        val request = SetTaskDao(dataBase.transferTaskDao())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { manager.eventChannel.send(request) }
    }
    override fun onDataBaseClose(dataBase: MainDataBase) {
        // Open and close sends start undispatched on the calling thread, so a close soon after an
        // open is queued on the channel after it.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { manager.eventChannel.send(SetTaskDao(null)) }
    }
}
