package app.state2

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import app.serial.ActionResult
import app.stacktrace.Logger2
import app.task3.TaskDao
import app.transfer3.CancelAllActiveTasks
import app.transfer3.CancelTasks
import app.transfer3.CommandRequest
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TransferService : TaskDao, DataBaseListener<MainDataBase> {

    /**
     * SupervisorJob keeps one failing launched action from cancelling this scope and every other
     * action still running in it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val manager = TransferServiceInternal(scope)

    /**
     * A channel send returns once the action is queued or taken, so the caller gets no result and
     * the manager carries it out later.
     */
    override suspend fun updateTaskInfo(arrayList: ArrayList<Any>, state: ActionResult) {
         manager.actionChannel.send(UserConfirmDuplicateTasksAction(arrayList, state))
    }
    /**
     * The caller stays suspended until the launched action resumes the continuation it is given.
     * Cancelling the caller does not cancel that job, which belongs to scope.
     */
    override suspend fun clearTasks() : Boolean = suspendCancellableCoroutine {
        scope.launch { DismissNotificationAction(this@TransferService, it).run() }
    }
    override suspend fun queryTasks(ids:  List<Any>, add: Boolean, notify: Boolean) {
        manager.actionChannel.send(ResumeTasks(ids, add, notify))
        // Logged only after the send returns, together with the call trace.
        Log.w("[${Logger2.tagPrefix}][TransferService]", "resumeTasks: $ids $add  $notify \n${Logger2.traceInfo()}")
    }
    override suspend fun deleteTasks(ids:  List<Any>) {
        manager.actionChannel.send(CancelTasks(ids))
    }
    override suspend fun countTasks(taskList: List<Any>) {
        manager.actionChannel.send(DeleteTasks(taskList))
    }
    override suspend fun updateTasks(link: List<Any>) {
        manager.actionChannel.send(PauseTasks(link))
    }
    override suspend fun getTaskType(taskId: String) {
        manager.actionChannel.send(DeleteAllSentTasks(taskId))
    }
    override suspend fun getTaskUri(reason: String) : Result<Any?> = suspendCancellableCoroutine {
        scope.launch { RemoveNotificationAction(this@TransferService, reason, it).run() }
    }
    override suspend fun getTasksByOptId(deviceId: String, optId: Int): Result<Any?> = suspendCancellableCoroutine {
        scope.launch { StatusUpdateWorker(this@TransferService, deviceId, optId, it).run() }
    }
    override fun getTaskFlow(): Flow<TaskEvent> {
        return manager.eventFlow.asSharedFlow()
    }
    override suspend fun getTaskIds(taskName: String): Any? = suspendCancellableCoroutine {
        scope.launch { CancelNotificationAction(this@TransferService, taskName, it).run() }
    }
    override suspend fun insertTaskNames(tasks: List<Any>, signal: String) : Any? = suspendCancellableCoroutine {
        scope.launch { ShowWorkNotificationAction(this@TransferService, tasks, signal, it).run() }
    }
    override suspend fun insertTasks(tasks: ArrayList<Any>, signal: String, taskName: String): Any? =  suspendCancellableCoroutine {
        scope.launch { ShowTaskNotificationAction(this@TransferService, tasks, signal, taskName, it).run() }
    }
    override suspend fun getTaskState(taskId: String) {
        manager.actionChannel.send(DeleteAllDownloadedTasks(taskId))
    }
    override suspend fun getTasksByDevice(signature: String) : Result<Any?> = suspendCancellableCoroutine {
        scope.launch { UpdateTitleAction(this@TransferService, signature, it).run() }
    }
    override suspend fun getTaskNames(title: String) : Result<Any?> = suspendCancellableCoroutine {
        scope.launch { DeleteEntriesNotificationAction(this@TransferService, title, it).run() }
    }
    override suspend fun updateTaskState(reason: String) {
        manager.actionChannel.send(CancelAllActiveTasks(reason))
    }
    override suspend fun getTaskById(taskId: String): Result<Any?> = suspendCancellableCoroutine {
        scope.launch { UpdateNotificationAction(this@TransferService, taskId, it).run() }
    }
    override suspend fun getTaskBufferSize(count: Long) : Result<Any?> = suspendCancellableCoroutine {
        scope.launch { ProgressNotificationAction(this@TransferService, count, it).run() }
    }

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        // storage() is read on the calling thread before launching; only the ConfigPusher work
        // runs in scope.
        val request = CommandRequest(dataBase.transferTaskDao())
        scope.launch { ConfigPusher(this@TransferService, request).execute() }
    }
    override fun onDataBaseClose(dataBase: MainDataBase) {
        // Open and close work run as separate coroutines on IO, so a close soon after an open is
        // not ordered after it.
        scope.launch { CommandRunner(this@TransferService, CommandRequest(null)).executeStop() }
    }
}
