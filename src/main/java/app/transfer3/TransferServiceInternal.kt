/*
 * Runs the transfer queue for download and send tasks: commands arrive on eventChannel,
 * handleCommand handles them one at a time, and each task's transfer reports back through the on*
 * callbacks that resumeTasks hands it when it builds the task's holder. activeTasks maps task ids
 * to live holders while taskDao stores every task record, so queries read a live holder first and
 * fall back to the database. State changes of held tasks go through updateTaskStatus, which emits
 * TaskStateChanged on eventFlow, persists the state and keeps transferringCount in step;
 * resumeTasks starts a transfer only while fewer than two are TRANSFERRING and queues the rest as
 * PENDING_FOR_TRANSFER. Until a SetTaskDao command supplies a dao, database-backed calls fail with
 * ServiceNotInitializedException or return early.
 */
package app.transfer3

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import app.startup2.StartupPlugin as AccountPlugin
import app.events2.FileTransferEvent as AnalyticsEvent
import app.events.AnalyticsEvent as EventName
import app.analytics.params.AnalyticsParams
import worker.AnalyticsKey as ParamKey
import app.device.TransferDbProvider
import app.events2.FileTransferEvent as QueueStateEvent
import app.events2.toEventData
import app.media.MediaStoreHelper.queryFileInfo
import json.JsonHolder
import app.stacktrace.Logger2
import plugin.PluginManager
import app.remote.entity.TaskState
import app.remote.entity.TaskType
import app.remote.entity.TransferTaskEntity
import app.serial.DuplicateAction
import app.serial.SendRequest
import app.serial.TransferRequest
import app.serial.TransferTask
import app.storage.TransferTaskDao
import app.storage.encodeDownloadPayload
import app.storage.encodeSendPayload
import app.storage.toTransferRecord
import app.storage.toTransferTask
import app.task3.DeviceAllTransferringTasksEnded as DeviceTransferringEnd
import app.transfer3.event.ResumedTasks
import app.task3.TaskAdded as TaskCreated
import app.task3.TaskDeleted
import app.task3.TaskFinishTimestampChanged
import app.task3.TaskInfoUpdated
import app.task3.TaskProgressChanged
import app.task3.TaskStateChanged
import app.task3.TransferringTaskStarted as TaskTransferStarted
import app.task3.TaskEvent as TransferEvent
import app.util.CheckpointStore
import app.util2.ContextUtil
import app.util.launchSafely
import com.ixsavo.file.api.DatabaseException
import com.ixsavo.file.api.DeleteTaskException
import com.ixsavo.file.api.DuplicateTaskException
import com.ixsavo.file.api.FilePluginException
import com.ixsavo.file.api.QueryTaskException
import com.ixsavo.file.api.ServiceNotInitializedException
import com.ixsavo.file.api.TaskException
import com.ixsavo.file.api.TaskLimitExceededException
import com.ixsavo.file.api.TransferDirs
import com.ixsavo.file.api.UserException
import com.ixsavo.file.api.model.TransferFile
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import app.transfer3.TransferComparator as TaskComparator
import app.transfer3.TransferDownloader as DownloadTransfer
import app.transfer3.TransferSender as SendTransfer

/**
 * serviceScope runs the command loop started in init and every coroutine this class launches, and
 * it is handed to each transfer built in resumeTasks.
 */
class TransferServiceInternal(private val serviceScope: CoroutineScope) {

    /**
     * Null until a SetTaskDao command arrives; each method that touches the database checks it
     * first and fails or returns early while it is null.
     */
    private var taskDao: TransferTaskDao? = null

    /**
     * True while resumeTasks has tasks waiting on a duplicate decision. While it is set,
     * onTransferPrepared only marks a task PREPARED instead of resuming every PREPARED task, and
     * userConfirmDuplicateTasksAction clears it once no duplicate is left undecided.
     */
    internal var resumePending = false

    /**
     * Created on first use; updateTaskStatus and onTransferringEnd look up the device for
     * task.device through it.
     */
    internal val dbProviderLazy = lazy { TransferDbProvider() }
    /**
     * Holds live task holders keyed by task id, in insertion order, and checkStartPending walks
     * them in that order. onTransferFinish removes finished tasks and deleteTasks removes deleted
     * ones, while cancelled, errored and paused tasks stay in the map.
     */
    private val activeTasks = LinkedHashMap<Long, TransferTaskHolder>()
    /**
     * Number of held tasks currently in TRANSFERRING. Only updateTaskStatus changes it, on
     * transitions into or out of that state; resumeTasks and checkStartPending compare it with 2.
     */
    private var transferringCount: Int = 0
    /**
     * Unbounded, so sending never suspends; the loop in init drains it, and it is also passed to
     * every DownloadTransfer and SendTransfer created in resumeTasks.
     */
    val eventChannel = Channel<TaskCommand>(Channel.UNLIMITED)
    /**
     * Has no replay and Int.MAX_VALUE extra buffer slots, so emit does not wait for slow
     * collectors, and a collector only sees events emitted after it subscribes.
     */
    val eventFlow = MutableSharedFlow<TransferEvent>(0, Int.MAX_VALUE)
    internal var idCounter = 1

    init {
        // commands are handled one after another on the service scope
        serviceScope.launch {
            // Each command is awaited before the next is taken, so a handler that suspends delays
            // every later command, and command callbacks run on this coroutine.
            for (command in eventChannel) {
                try {
                    handleCommand(command)
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets the cancellation of serviceScope end the loop;
                    // any other exception is only logged, so one failing command does not stop the
                    // queue.
                    throw e
                } catch (e: Exception) {
                    Logger2.logError("TransferServiceInternal", "handleCommand error:", e)
                }
            }
        }
    }

    /**
     * Returns the 32 hex digits of a random UUID without its dashes; used for group ids and task
     * keys.
     */
    private fun randomUuid(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Dispatches one command to its handler. Async queries pass their result to command.callback
     * on this coroutine; commands without a callback report outcomes only through eventFlow and
     * analytics.
     */
    suspend fun handleCommand(command: TaskCommand) {
        when (command) {
            is SetTaskDao -> {
                // Pausing first, while the old dao is still set, moves every held TRANSFERRING
                // task out of that state, so transferringCount drops before the map is emptied;
                // when there is no old dao, pauseTasks returns at once.
                this.pauseTasks(this.activeTasks.keys.toList(), false)
                this.activeTasks.clear()
                this.taskDao = command.dao
            }

            is GetAllTransferringTasksAsync -> {
                // getAllTransferringTask reads only memory and cannot fail, so its list is wrapped
                // in a success.
                command.callback(Result.success(this.getAllTransferringTask(command.deviceId)))
            }

            is HasTransferringTaskAsync -> {
                command.callback(this.hasTransferringTask(command.deviceId))
            }

            is HasAnyTransferringTaskAsync -> {
                command.callback(this.hasAnyTransferringTask())
            }

            is CreateDownloadTasksAsync -> {
                this.createDownloadTasks(
                    fileInfos = command.fileInfos,
                    rootName = command.deviceId,
                    targetName = command.deviceName,
                    callback = command.callback
                )
            }

            is CreateSendTasksAsync -> {
                this.createSendTasks(
                    uris = command.uris,
                    deviceId = command.deviceId,
                    callback = command.callback
                )
            }

            is GetAllSentTasksAsync -> {
                command.callback(this.getAllSentTasks(command.deviceId))
            }

            is GetAllDownloadedTasksAsync -> {
                command.callback(this.getAllDownloadedTasks(command.deviceId))
            }

            is GetAllNotFinishTasksAsync -> {
                command.callback(this.getAllNotFinishTasks(command.deviceId))
            }

            is IsTransferringTaskExceedLimit -> {
                // The callback gets success(true) when adding waitForAddCount tasks would pass the
                // per-device limit, and a failure when no dao is set and the in-memory count alone
                // is not over the limit.
                command.callback(this.checkTaskLimit(command.waitForAddCount, command.deviceId))
            }

            is DeleteTasks -> {
                // notify = true, so each deleted task is also reported to analytics through
                // reportTaskRemove.
                this.deleteTasks(taskIds = command.ids, notify = true)
            }

            is DeleteAllDownloadedTasks -> {
                this.deleteAllDownloadedTasks(command.deviceId)
            }

            is DeleteAllSentTasks -> {
                this.deleteAllSentTasks(command.deviceId)
            }

            is CancelAllActiveTasks -> {
                this.cancelAllActiveTasks(command.deviceId)
            }

            is CancelTasks -> {
                this.cancelTasks(taskIds = command.ids)
            }

            is ResumeTasks -> {
                // A command flagged isBegin resumes without sending the continue analytics event.
                this.resumeTasks(
                    taskIds = command.ids,
                    isManual = command.isManual,
                    reportEvent = !command.isBegin
                )
            }

            is PauseTasks -> {
                // Pauses requested by command are always recorded as manual, unlike pauses
                // reported by a transfer.
                this.pauseTasks(
                    taskIds = command.taskIds,
                    isManual = true
                )
            }

            is UserConfirmDuplicateTasksAction -> {
                this.userConfirmDuplicateTasksAction(
                    taskIds = command.taskIds,
                    action = command.action,
                )
            }

            is GetTransferTaskAsync -> {
                // Yields the live task when it is held; otherwise it yields a record read from the
                // database, with any active state turned into TRANSFER_PAUSE.
                command.callback(this.getTaskById(command.taskId))
            }

            is SuspendCallbackWrapper -> {
                // Runs any suspending work inside this queue, in order with the other commands.
                command.callback()
            }
        }
    }

    /**
     * Callback from a transfer that finished preparing after resumeTasks left it in PREPARING.
     * Only a task still in PREPARING moves to PREPARED; stale or repeated calls are ignored.
     */
    private suspend fun onTransferPrepared(taskId: Long) {
        val holder = this.activeTasks[taskId] ?: return
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onPrepared $taskId ")
        if (holder.task.status.state != TaskState.PREPARING) {
            return
        }
        this.updateTaskStatus(holder, TaskState.PREPARED, 0L, "")
        // Unless a duplicate decision is pending, every held PREPARED task is passed to
        // resumeTasks, which starts them while fewer than two are transferring and queues the
        // rest.
        if (!this.resumePending) {
            val ids = ArrayList<Long>()
            for ((id, item) in this.activeTasks) {
                if (item.task.status.state == TaskState.PREPARED) {
                    ids.add(id)
                }
            }
            this.resumeTasks(ids, false, false)
        }
    }

    /**
     * Only DownloadTransfer registers this callback, so the payload is always a TransferRequest.
     * The new target uri is written into it, announced, then persisted.
     */
    private suspend fun onTargetPathChanged(taskId: Long, path: String) {
        val holder = this.activeTasks[taskId] ?: return
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onTargetPathChanged $taskId $path")
        val transfer = holder.task.payload as TransferRequest
        transfer.targetUri = path
        this.eventFlow.emit(TaskInfoUpdated(holder.task.taskId, targetUri = path))
        taskDao?.update(holder.task.toTransferRecord())
    }

    /**
     * Ignored unless the task is TRANSFERRING, so a late callback after a pause or cancel changes
     * nothing. The reported size replaces the size stored in the payload and is persisted before
     * the events go out.
     */
    private suspend fun onTransferStartTransfer(taskId: Long, fileSize: Long) {
        val holder = this.activeTasks[taskId] ?: return
        val task = holder.task
        if (task.status.state != TaskState.TRANSFERRING) {
            return
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onTransferStartTransfer: $taskId")
        task.status.isTransferringData = true
        when (val payload = task.payload) {
            is TransferRequest -> payload.totalSize = fileSize
            is SendRequest -> payload.fileSize = fileSize
        }
        taskDao?.update(task.toTransferRecord())
        this.eventFlow.emit(TaskInfoUpdated(taskId, bufferSize = fileSize))
        this.eventFlow.emit(TaskTransferStarted(taskId))
    }

    /**
     * Progress, rate and remaining time are kept only in memory here; they reach the database only
     * when another step writes the whole record.
     */
    private suspend fun onTransferProgressChanged(taskId: Long, progress: Float, rate: Int, remainTime: Long) {
        val holder = this.activeTasks[taskId] ?: return
        holder.task.status.progress = progress
        holder.task.status.rate = rate
        holder.task.status.remainTime = remainTime
        this.eventFlow.emit(TaskProgressChanged(progress, rate, taskId, remainTime))
    }

    /**
     * Terminal states and an existing TRANSFER_PAUSE are left alone, so a pause reported after a
     * finish, cancel or error cannot reopen the task.
     */
    private suspend fun onTransferPause(taskId: Long, error: FilePluginException) {
        val holder = this.activeTasks[taskId] ?: return
        val state = holder.task.status.state
        if (state == TaskState.FINISH || state == TaskState.CANCELED || state == TaskState.ERROR) {
            return
        }
        if (state == TaskState.TRANSFER_PAUSE) {
            return
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onPause $taskId $error")
        this.updateTaskStatus(holder, TaskState.TRANSFER_PAUSE, 0L, "")
        // For error code 35 the pending queue is not advanced; any other code lets
        // checkStartPending fill the slot that this task freed.
        if (error.code != 35L) {
            this.checkStartPending()
        }
        QueueStateEvent(holder.task.toEventData(), "auto").send()
    }

    /**
     * Steps run in order: stamp and persist the finish time, switch to FINISH (which lowers
     * transferringCount through updateTaskStatus), drop the holder, then start waiting tasks in
     * the freed slot.
     */
    private suspend fun onTransferFinish(taskId: Long) {
        val holder = this.activeTasks[taskId] ?: return
        val task = holder.task
        val status = task.status
        if (status.state == TaskState.FINISH
            || status.state == TaskState.CANCELED
            || status.state == TaskState.ERROR
        ) {
            return
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onFinish $taskId ")
        status.finishTimestamp = System.currentTimeMillis()
        status.isTransferringData = false
        this.eventFlow.emit(TaskFinishTimestampChanged(task.taskId, status.finishTimestamp))
        taskDao?.update(task.toTransferRecord())
        this.updateTaskStatus(holder, TaskState.FINISH, 0L, "")
        this.activeTasks.remove(taskId)
        this.checkStartPending()

        val data = task.toEventData()
        // The duration runs from timer.startTime, which is set when the task last entered
        // TRANSFERRING, and is rounded up to three decimals; a 2500 ms run gives 2.5.
        val seconds = (status.finishTimestamp - holder.timer.startTime) / 1000.0
        val duration = BigDecimal(seconds).setScale(3, RoundingMode.CEILING).toDouble()
        // is_task_resume is true when ResumedTasks.ids contains this task id.
        val isResume = ResumedTasks.ids.contains(task.taskId)
        val event = QueueStateEvent(EventName.file_transfer_task_success)
        val params = event.params
        params.put("group_id", data.groupId)
        params.put("task_id", data.taskId)
        params.put("task_extension", data.extension)
        params.put("task_size_mb", data.sizeMb)
        params.put("duration_sec", duration)
        params.put("is_task_resume", isResume)
        event.send()
    }

    /**
     * Only a TRANSFERRING, PREPARING or TRANSFER_PAUSE task can fail; any other state is logged
     * and ignored, so an error after a finish or cancel is dropped.
     */
    private suspend fun onTransferError(taskId: Long, error: FilePluginException) {
        val holder = this.activeTasks[taskId] ?: return
        val task = holder.task
        val status = task.status
        val state = status.state
        if (state != TaskState.TRANSFERRING && state != TaskState.PREPARING && state != TaskState.TRANSFER_PAUSE) {
            Log.w("[${Logger2.prefix}][TransferServiceInternal]", "onStop status invalid ${status.state}")
            return
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "onStop $taskId ")
        status.isTransferringData = false
        // updateTaskStatus records the code, the message and the state the task was in before it
        // entered ERROR.
        this.updateTaskStatus(holder, TaskState.ERROR, error.code, error.errorMessage)
        // As in onTransferPause, error code 35 leaves the pending queue untouched.
        if (error.code != 35L) {
            this.checkStartPending()
        }
        this.logTaskFailed(error, task)
    }

    /**
     * Maps the plugin error code to a failure label for the failed-task analytics event, with
     * several codes sharing one label; for example, code 28 gives timeout and any unlisted code
     * gives unknown.
     */
    private fun logTaskFailed(error: FilePluginException, task: TransferTask) {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "logTaskFailed: error:$error   task:$task")
        val failType = when (error.code) {
            35L,
            21L,
            FilePluginException.CODE_CONNECT_TIMEOUT -> "network_broken"
            22L,
            FilePluginException.CODE_NO_SPACE -> "disk_full"
            31L,
            FilePluginException.CODE_NO_PERMISSION -> "permission_denied"
            23L,
            19L,
            36L,
            FilePluginException.CODE_FILE_NOT_FOUND -> "file_lost"
            34L,
            FilePluginException.CODE_CHECKSUM_MISMATCH -> "checksum_error"
            28L -> "timeout"
            else -> "unknown"
        }

        val data = task.toEventData()
        val event = QueueStateEvent(EventName.file_transfer_task_failed)
        val params = event.params
        params.put("group_id", data.groupId)
        params.put("task_id", data.taskId)
        params.put("task_extension", data.extension)
        params.put("task_size_mb", data.sizeMb)
        params.put("task_fail_type", failType)
        event.send()
    }

    /**
     * Counts PENDING_FOR_TRANSFER as transferring, so a queued task alone makes this true; it
     * checks tasks for every device.
     */
    private fun hasAnyTransferringTask(): Boolean {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "HasAnyTransferringTask")
        return activeTasks.values.any { task ->
            task.task.status.state == TaskState.TRANSFERRING
                    || task.task.status.state == TaskState.PENDING_FOR_TRANSFER
        }
    }

    /**
     * Same test as hasAnyTransferringTask, limited to tasks whose device equals deviceId.
     */
    private fun hasTransferringTask(deviceId: String): Boolean {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "HasTransferringTask")
        return activeTasks.values.any { task ->
            task.task.device == deviceId && (task.task.status.state == TaskState.TRANSFERRING
                    || task.task.status.state == TaskState.PENDING_FOR_TRANSFER)
        }
    }

    /**
     * Builds the per-task checkpoint path from the signed-in user, the device and the task; for
     * example, user u1, device d2 and task 7 give u1-d2-7 inside TransferDirs.checkpointDir. A
     * missing user id yields a UserException failure, but a missing account plugin throws
     * IllegalStateException instead of returning a failure.
     */
    private fun getCheckpointFile(taskId: Long, deviceId: String): Result<File> {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is AccountPlugin }
            ?: throw IllegalStateException("No IPlugin of ${AccountPlugin::class} was found! Has you register it?")
        // The plugin is installed before its account service is read.
        PluginManager.installPlugin(plugin)
        val userId = (plugin as AccountPlugin).getAccountService().userInfo.value?.userId
            ?: return Result.failure(UserException(257L, "User id invalid", null))
        return Result.success(File(TransferDirs.checkpointDir, "$userId-$deviceId-$taskId"))
    }

    /**
     * Returns the first id from dao.insert. TaskCreated is emitted only after the insert succeeds,
     * and any exception from the insert or the emit becomes a DatabaseException failure.
     */
    private suspend fun insertTask(entity: TransferTaskEntity): Result<Long> {
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        val id: Long
        try {
            id = dao.insert(entity).first()
            this.eventFlow.emit(TaskCreated(id, entity.deviceId))
        } catch (e: Exception) {
            return Result.failure(DatabaseException(2L, "Insert data into database failed", e))
        }
        return Result.success(id)
    }

    /**
     * Cancels the tasks first, so their transfers stop and held tasks become CANCELED. Then, for
     * each task found, it clears the checkpoint, reports the removal, drops the holder and emits
     * TaskDeleted; all rows are deleted in one dao call at the end. Ids that match no task are
     * skipped in the loop but still passed to deleteByIds.
     */
    suspend fun deleteTasks(taskIds: List<Long>, notify: Boolean) {
        val dao = this.taskDao ?: return
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "deleteTasks: $taskIds")
        this.cancelTasks(taskIds)

        for (id in taskIds) {
            // getTaskById reads the held task or a database record, so tasks that were never
            // resumed are still handled.
            val task = getTaskById(id).getOrNull() ?: continue
            val payload = task.payload
            val isDownload = payload is TransferRequest
            val status = task.status
            // An unfinished task counts as a manual removal for analytics, while a finished one
            // sends only the generic event.
            if (isDownload) {
                if (status.state != TaskState.FINISH) {
                    val file = getCheckpointFile(task.taskId, task.device).getOrNull()
                    if (file != null) {
                        CheckpointStore.delete(file)
                    }
                    this.reportTaskRemove(notify, task, true)
                } else {
                    this.reportTaskRemove(notify, task, false)
                }
            } else {
                if (status.state != TaskState.FINISH) {
                    launchSafely(serviceScope) { getDownloadTaskCoroutine(this@TransferServiceInternal, task) }
                    // Send checkpoints are plain files, removed directly when present; a failure
                    // to delete is swallowed.
                    val file = getCheckpointFile(task.taskId, task.device).getOrNull()
                    if (file != null && file.exists()) {
                        runCatching { file.delete() }
                    }
                    this.reportTaskRemove(notify, task, true)
                } else {
                    this.reportTaskRemove(notify, task, false)
                }
            }
            this.activeTasks.remove(id)
            val type = if (isDownload) TaskType.DOWNLOAD_DIRECTORY else TaskType.SEND_SINGLE_FILE
            // The state sent is the one left after cancelTasks ran, so an unfinished held task is
            // reported as CANCELED.
            this.eventFlow.emit(
                TaskDeleted(
                    taskId = task.taskId,
                    deviceId = task.device,
                    taskType = type,
                    taskState = status.state
                )
            )
        }
        // A database failure here is only logged; by then the holders are already removed and the
        // events already sent.
        try {
            dao.deleteByIds(taskIds)
        } catch (e: Exception) {
            Logger2.logError("TransferServiceInternal", "deleteTasks error:", e)
        }
    }

    /**
     * Unknown ids and tasks already in FINISH, ERROR or CANCELED are skipped, so cancelling a task
     * twice has no further effect. Cancelled holders stay in activeTasks.
     */
    suspend fun cancelTasks(taskIds: List<Long>) {
        val dao = this.taskDao ?: return
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "cancelTasks: $taskIds")
        val holders = mutableListOf<TransferTaskHolder>()
        for (id in taskIds) {
            val holder = this.activeTasks[id]
            val state = holder?.task?.status?.state
            if (holder == null
                || state == TaskState.FINISH
                || state == TaskState.ERROR
                || state == TaskState.CANCELED
            ) {
                continue
            }
            holders.add(holder)
        }

        // Each transfer is stopped before its state changes; the record is written for each task,
        // and a failed write is only logged.
        for (item in holders) {
            item.transfer.stop()
            item.task.status.isTransferringData = false
            this.updateTaskStatus(item, TaskState.CANCELED, 0L, "")
            try {
                dao.update(item.task.toTransferRecord())
            } catch (e: Exception) {
                Logger2.logError("TransferServiceInternal", "cancelTasks updateTasksEntity error:", e)
            }
        }

        // Cancelling can free transferring slots, so waiting tasks are started afterwards.
        checkStartPending()
    }

    /**
     * Tasks that are already paused are not filtered out: their transfer gets pause() again and
     * the record is rewritten, but updateTaskStatus emits nothing because the state does not
     * change.
     */
    suspend fun pauseTasks(taskIds: List<Long>, isManual: Boolean) {
        val dao = this.taskDao ?: return
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "pauseTasks: $taskIds")
        val holders = mutableListOf<TransferTaskHolder>()
        for (id in taskIds) {
            val holder = this.activeTasks[id]
            val state = holder?.task?.status?.state
            if (holder == null || state == TaskState.FINISH
                || state == TaskState.ERROR
                || state == TaskState.CANCELED
            ) {
                continue
            }
            holders.add(holder)
        }

        for (item in holders) {
            item.transfer.pause()
            item.task.status.isTransferringData = false
            // isManualPause records whether the pause was manual; resumeTasks clears it when the
            // task is started or queued.
            item.task.status.isManualPause = isManual
            this.updateTaskStatus(item, TaskState.TRANSFER_PAUSE, 0L, "")
            try {
                dao.update(item.task.toTransferRecord())
            } catch (e: Exception) {
                Logger2.logError("TransferServiceInternal", "pauseTasks updateTasksEntity error:", e)
            }
        }

        // Slots freed by the pause are filled before the analytics events, which are sent once per
        // paused holder, tagged manual or auto.
        this.checkStartPending()
        for (item in holders) {
            val data = item.task.toEventData()
            QueueStateEvent(data, if (isManual) "manual" else "auto").send()
        }
    }

    /**
     * Resumes tasks in four passes: load and filter the tasks; build or reuse a holder with its
     * transfer and checkpoint; prepare the tasks that are not yet PREPARED or
     * PENDING_FOR_TRANSFER; then start ready tasks while fewer than two are transferring and queue
     * the rest. Prepare results that need a duplicate decision go to updateTaskStatesCoroutine and
     * keep resumePending set. Ids that match no task are dropped without notice.
     */
    suspend fun resumeTasks(taskIds: List<Long>, isManual: Boolean, reportEvent: Boolean) {
        val dao = this.taskDao ?: return
        val stack = Logger2.currentStack()
        Logger2.logInfo("TransferServiceInternal", "resumeTasks: $taskIds\n$stack")
        val tasks = ArrayList<TransferTask>()
        for (id in taskIds) {
            val task = this.getTaskById(id).getOrNull()
            if (task != null) {
                tasks.add(task)
            }
        }
        val resumable = ArrayList<TransferTask>()
        for (task in tasks) {
            val status = task.status
            val state = status.state
            // FINISH and TRANSFERRING tasks are never resumed, while CANCELED and paused tasks can
            // be.
            if (state == TaskState.FINISH || state == TaskState.TRANSFERRING) {
                continue
            }
            // tasks that failed with error 31 or 32 are not resumed
            if (state == TaskState.ERROR) {
                val error = status.errorCode
                if (error == 31L || error == 32L) {
                    continue
                }
            }
            resumable.add(task)
        }
        val holders = ArrayList<TransferTaskHolder>(resumable.size)
        for (task in resumable) {
            // An existing holder is reused, so resuming a held task keeps its transfer object; a
            // new holder's transfer starts paused when the stored state is TRANSFER_PAUSE.
            val holder = this.activeTasks.getOrPut(task.taskId) {
                val paused = task.status.state == TaskState.TRANSFER_PAUSE
                when (val payload = task.payload) {
                    is TransferRequest -> {
                        // A failed checkpoint lookup is only logged and leaves the file null, so
                        // the transfer gets no checkpoint and its saver and cleaner get a null
                        // file.
                        val checkpointResult = getCheckpointFile(task.taskId, task.device)
                        val checkpointError = checkpointResult.exceptionOrNull()
                        if (checkpointError != null) {
                            Log.w(
                                "[${Logger2.prefix}][TransferServiceInternal]",
                                "restore download checkpoint failed: $checkpointError"
                            )
                        }
                        val file = checkpointResult.getOrNull()
                        val checkpoint = if (file != null) CheckpointStore.loadDownload(file) else null
                        val transfer = DownloadTransfer(
                            serviceScope, eventChannel, task.taskId, task.name, task.device,
                            payload.targetDir, payload.isFolder, payload.sourceUri, payload.targetUri,
                            checkpoint, paused, CheckpointSaver(file, 0), CheckpointCleaner(file, 0),
                            ::onTransferPrepared, ::onTransferStartTransfer, ::onTargetPathChanged,
                            ::onTransferProgressChanged, ::onTransferPause, ::onTransferFinish, ::onTransferError
                        )
                        TransferTaskHolder(task, transfer)
                    }

                    is SendRequest -> {
                        val checkpointResult = getCheckpointFile(task.taskId, task.device)
                        val checkpointError = checkpointResult.exceptionOrNull()
                        if (checkpointError != null) {
                            Log.w(
                                "[${Logger2.prefix}][TransferServiceInternal]",
                                "restore download checkpoint failed: $checkpointError"
                            )
                        }
                        val file = checkpointResult.getOrNull()
                        val checkpoint: SendCheckpoint?
                        if (file != null) {
                            // When a checkpoint path exists, the send checkpoint starts empty, and
                            // transferred and token are copied in only when the file holds
                            // decodable, non-empty JSON; an empty or undecodable file leaves it
                            // empty.
                            checkpoint = SendCheckpoint()
                            if (file.exists()) {
                                val loaded = runCatching {
                                    val text = file.readText()
                                    try {
                                        // Empty text yields null without any attempt to decode it,
                                        // and a decode error is logged with the text and also
                                        // yields null, so runCatching only sees read failures.
                                        if (text.length != 0) {
                                            JsonHolder.json.decodeFromString(SenderCheckpointSerializer.nullable, text)
                                        } else {
                                            null
                                        }
                                    } catch (e: Exception) {
                                        Logger2.logError("JsonIO", text, e)
                                        null
                                    }
                                }
                                val loadError = loaded.exceptionOrNull()
                                if (loadError != null) {
                                    Log.i("[${Logger2.prefix}][SenderCheckpoint]", "load send checkpoint: $loadError")
                                }
                                val saved = loaded.getOrNull()
                                if (saved != null) {
                                    checkpoint.transferred = saved.transferred
                                    checkpoint.token = saved.token
                                }
                            }
                        } else {
                            checkpoint = null
                        }
                        val transfer = SendTransfer(
                            serviceScope, eventChannel, task.taskId, task.taskKey, task.name, task.device,
                            payload.sourceUri, payload.targetDir, checkpoint, paused,
                            CheckpointSaver(file, 1), CheckpointCleaner(file, 1),
                            ::onTransferPrepared, ::onTransferStartTransfer, ::onTransferProgressChanged,
                            ::onTransferPause, ::onTransferFinish, ::onTransferError
                        )
                        TransferTaskHolder(task, transfer)
                    }
                }
            }
            holders.add(holder)
        }

        // PREPARED and PENDING_FOR_TRANSFER tasks skip prepare; a task in any other state must be
        // prepared again.
        val ready = ArrayList<TransferTaskHolder>()
        val notReady = ArrayList<TransferTaskHolder>()
        for (item in holders) {
            val state = item.task.status.state
            if (state != TaskState.PREPARED && state != TaskState.PENDING_FOR_TRANSFER) {
                notReady.add(item)
                continue
            }
            ready.add(item)
        }

        // While resumePending is raised, onTransferPrepared marks tasks PREPARED without resuming
        // them. The old value is restored below when no duplicate conflict is found; otherwise it
        // stays true until userConfirmDuplicateTasksAction clears it.
        val wasPending = this.resumePending
        this.resumePending = true
        // tasks whose preparation needs a decision from the user
        val conflicts = ArrayList<Pair<TransferTask, PrepareResult>>()
        val iterator = notReady.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Each task enters PREPARING before prepare() runs; this resets its timer and lets
            // onTransferPrepared accept it later.
            this.updateTaskStatus(item, TaskState.PREPARING, 0L, "")
            when (val result = item.transfer.prepare()) {
                // DefaultTransferSource.INSTANCE means the task is ready at once: it becomes
                // PREPARED and moves to the ready list. A result matching neither branch leaves
                // the task in PREPARING.
                DefaultTransferSource.INSTANCE -> {
                    this.updateTaskStatus(item, TaskState.PREPARED, 0L, "")
                    ready.add(item)
                    iterator.remove()
                }

                is DuplicateCheckAction -> {
                    val task = item.task
                    when (val payload = task.payload) {
                        is TransferRequest -> {
                            payload.duplicateAction = 0
                            payload.isDuplicate = null
                        }

                        is SendRequest -> {
                            payload.duplicateAction = 0
                            payload.isDuplicate = null
                        }
                    }
                    conflicts.add(Pair(task, result))
                }
            }
        }
        if (conflicts.isEmpty()) {
            this.resumePending = wasPending
        } else {
            // The conflicts are handled in a separate coroutine so that this command can finish;
            // resumePending stays true.
            serviceScope.launch { updateTaskStatesCoroutine(resumePending, conflicts, isManual) }
        }

        val readyIds = ready.map { it.task.taskId }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "resumeTasks: prepared tasks $readyIds")
        val errors = ArrayList<Long>()
        for (item in ready) {
            item.task.status.isManualPause = false
            // at most two tasks transfer at the same time, the rest wait
            if (this.transferringCount < 2) {
                // A start that succeeds makes the task TRANSFERRING and raises transferringCount;
                // for example, with one task running and three ready, the first starts and the
                // other two become PENDING_FOR_TRANSFER.
                val result = item.transfer.start()
                if (result.isSuccess) {
                    this.updateTaskStatus(item, TaskState.TRANSFERRING, 0L, "")
                }
                // Tasks whose start failed keep their state and are cancelled together after the
                // loop.
                if (result.exceptionOrNull() != null) {
                    errors.add(item.task.taskId)
                }
            } else {
                this.updateTaskStatus(item, TaskState.PENDING_FOR_TRANSFER, 0L, "")
            }
            try {
                // The record is written for every ready task, whatever the outcome of its start.
                dao.update(item.task.toTransferRecord())
            } catch (e: Exception) {
                Logger2.logError("TransferServiceInternal", "resumeTasks updateTasksEntity error:", e)
            }
        }
        if (errors.isNotEmpty()) {
            Log.w("[${Logger2.prefix}][TransferServiceInternal]", "resumeTasks: failed ids $errors")
            this.cancelTasks(errors)
        }
        // The continue event covers every holder built or reused, not only the tasks that were
        // started.
        if (reportEvent) {
            for (item in holders) {
                val data = item.task.toEventData()
                val actionType = if (isManual) "manual" else "auto"
                val event = QueueStateEvent(EventName.file_transfer_task_continue)
                val params = event.params
                params.put("group_id", data.groupId)
                params.put("task_id", data.taskId)
                params.put("single_file_extension", data.extension)
                params.put("single_file_size_mb", data.sizeMb)
                params.put("action_type", actionType)
                event.send()
            }
        }
    }

    /**
     * SKIP deletes the tasks. Any other action is passed to each held transfer, and its payload is
     * marked as no longer a duplicate; ids with no holder are ignored.
     */
    suspend fun userConfirmDuplicateTasksAction(taskIds: ArrayList<Long>, action: DuplicateAction) {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "userConfirmDuplicateTasksAction: $action $taskIds")
        if (action == DuplicateAction.SKIP) {
            deleteTasks(
                taskIds = taskIds,
                notify = true
            )
        } else {
            for (item in taskIds) {
                val holder = this.activeTasks[item] ?: continue
                holder.transfer.applyDuplicateAction(action)
                when (val payload = holder.task.payload) {
                    is TransferRequest -> payload.isDuplicate = false
                    is SendRequest -> payload.isDuplicate = false
                }
            }
        }
        // wait until every duplicate task has been decided
        val waiting = this.activeTasks.values.any { holder ->
            when (val payload = holder.task.payload) {
                is TransferRequest -> payload.isDuplicate == true
                is SendRequest -> payload.isDuplicate == true
            }
        }
        // While another task still has isDuplicate == true, resuming waits for that decision.
        if (waiting) {
            return
        }
        // The last decision ends the pending state and resumes every held PREPARED task as a
        // manual resume, without the continue event.
        this.resumePending = false
        val ids = ArrayList<Long>()
        for ((id, holder) in this.activeTasks) {
            if (holder.task.status.state == TaskState.PREPARED) {
                ids.add(id)
            }
        }
        this.resumeTasks(ids, true, false)
    }

    /**
     * Returns the held task objects themselves, in activeTasks order, for tasks of one device that
     * are TRANSFERRING or PENDING_FOR_TRANSFER; later changes to those tasks show through the
     * list.
     */
    fun getAllTransferringTask(deviceId: String): ArrayList<TransferTask> {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "getAllTransferringTask: ")
        val tasks = ArrayList<TransferTask>()
        for (holder in activeTasks.values) {
            val task = holder.task
            val state = task.status.state
            if ((state == TaskState.TRANSFERRING || state == TaskState.PENDING_FOR_TRANSFER)
                && task.device == deviceId
            ) {
                tasks.add(task)
            }
        }
        return tasks
    }

    /**
     * Creates one database task per file and passes one Result per file to the callback, in input
     * order; no transfer is started here. The whole batch fails when no dao is set or the device
     * would pass its task limit, while single files fail on duplicates or insert errors.
     */
    suspend fun createDownloadTasks(
        fileInfos: ArrayList<TransferFile>,
        rootName: String,
        targetName: String,
        callback: (List<Result<Long>>) -> Unit
    ) {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "createDownloadTasks: start $rootName ${fileInfos.size}")
        if (this.taskDao == null) {
            callback(fileInfos.map { Result.failure<Long>(ServiceNotInitializedException()) })
            return
        }
        // A failed limit check (getOrNull is null) is treated like an exceeded limit, so every
        // file fails.
        if (this.checkTaskLimit(fileInfos.size, rootName).getOrNull() != false) {
            callback(fileInfos.map { Result.failure<Long>(TaskLimitExceededException()) })
            return
        }
        // Creating the root directory is best effort, and a failure is ignored.
        runCatching {
            val dir = TransferDirs.rootDir
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
        }
        val results = ArrayList<Result<Long>>()
        val groupId = randomUuid()
        // All tasks of one call share a group JSON that holds groupId; if encoding fails, the
        // group is stored as an empty string.
        val groupJson = try {
            JsonHolder.json.encodeToString(TransferGroup.serializer(), TransferGroup(groupId))
        } catch (e: Exception) {
            Logger2.logError("JsonIO", TransferGroup::class.simpleName ?: "", e)
            ""
        }
        // The type is create when the device has no transferring or queued task yet, and add
        // otherwise; it is sent with the analytics event after the loop.
        val createType = if (this.getAllTransferringTask(rootName).isNotEmpty()) "add" else "create"
        files@ for (file in fileInfos) {
            // Only held tasks are checked: a file whose source uri matches an unfinished held
            // download for the same device yields DuplicateTaskException and is not inserted.
            for (holder in this.activeTasks.values) {
                val payload = holder.task.payload
                if (payload is TransferRequest && payload.sourceUri == file.uri) {
                    val task = holder.task
                    if (task.status.state != TaskState.FINISH && rootName == task.device) {
                        results.add(Result.failure(DuplicateTaskException()))
                        continue@files
                    }
                }
            }
            val taskKey = randomUuid()
            val name = file.name
            val createTime = System.currentTimeMillis()
            // The file type ordinal selects the stored task type: ordinals 1 and 2 give 34,
            // ordinals 3 to 5 give 33, and any other gives 0, so ordinal 4 gives 33.
            val type = when (file.type.ordinal) {
                1, 2 -> 34
                3, 4, 5 -> 33
                else -> 0
            }
            val uri = file.uri
            // The target uri is a file uri built by DownloadPaths.targetFile from targetName and
            // the file name.
            val targetUri = Uri.fromFile(DownloadPaths.targetFile(targetName, file.name)).toString()
            val payloadJson = encodeDownloadPayload(
                TransferRequest(sourceUri = uri, targetDir = targetName, targetUri = targetUri)
            )
            val entity = TransferTaskEntity(
                null, taskKey, rootName, name, 2, 0, 0, 0L, "", createTime, 0L, "", type, payloadJson, groupJson
            )
            results.add(this.insertTask(entity))
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "createDownloadTasks: end ${results.size} $results")
        callback(results)
        // The download event counts all results, failures included.
        QueueStateEvent(groupId, results.size, "remote_to_local", createType).send()
    }

    /**
     * Mirrors createDownloadTasks for sending: it reads each uri's metadata through queryFileInfo
     * and stores the task with type 17 and a fixed target dir, and the results follow input order.
     */
    suspend fun createSendTasks(uris: List<Uri>, deviceId: String, callback: (List<Result<Long>>) -> Unit) {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "createSendTasks: start create $deviceId size: ${uris.size}")
        if (this.taskDao == null) {
            callback(uris.map { Result.failure<Long>(ServiceNotInitializedException()) })
            return
        }
        if (this.checkTaskLimit(uris.size, deviceId).getOrNull() != false) {
            callback(uris.map { Result.failure<Long>(TaskLimitExceededException()) })
            return
        }
        val results = ArrayList<Result<Long>>()
        val application: Application = ContextUtil.getApplication()
        val resolver: ContentResolver = application.contentResolver
        val groupId = randomUuid()
        val groupJson = try {
            JsonHolder.json.encodeToString(TransferGroup.serializer(), TransferGroup(groupId))
        } catch (e: Exception) {
            Logger2.logError("JsonIO", TransferGroup::class.simpleName ?: "", e)
            ""
        }
        val createType = if (this.getAllTransferringTask(deviceId).isNotEmpty()) "add" else "create"
        val targetDir = ":/Default"
        uris@ for (uri in uris) {
            // Persistable read permission is requested so the uri can still be read later; a
            // refusal is logged and the task is still created.
            try {
                resolver.takePersistableUriPermission(uri, 1)
            } catch (e: Exception) {
                Logger2.logError("TransferServiceInternal", "takePersistableUriPermission error:", e)
            }
            val infoResult = queryFileInfo(application, uri)
            val infoError = infoResult.exceptionOrNull()
            // A metadata failure adds that failure for this uri, and the uri is skipped.
            if (infoError != null) {
                Logger2.logError("TransferServiceInternal", "queryInfo error:", infoError)
                results.add(Result.failure(infoError))
            }
            val info = infoResult.getOrNull() ?: continue
            val source = uri.toString()
            // As for downloads, a uri already being sent to the same device by an unfinished held
            // task yields DuplicateTaskException.
            for (holder in this.activeTasks.values) {
                val payload = holder.task.payload
                if (payload is SendRequest && payload.sourceUri == source) {
                    val task = holder.task
                    if (task.status.state != TaskState.FINISH && deviceId == task.device) {
                        results.add(Result.failure(DuplicateTaskException()))
                        continue@uris
                    }
                }
            }
            val taskKey = randomUuid()
            val name = info.name
            val createTime = System.currentTimeMillis()
            val payloadJson = encodeSendPayload(SendRequest(uri.toString(), targetDir, info.size))
            val entity = TransferTaskEntity(
                null, taskKey, deviceId, name, 2, 0, 0, 0L, "", createTime, 0L, "", 17, payloadJson, groupJson
            )
            results.add(this.insertTask(entity))
        }
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "createSendTasks: end ${results.size} $results")
        callback(results)
        // Unlike the download event, this event is sent only when at least one task was created,
        // and it counts only successes.
        val created = results.count { it.isSuccess }
        if (created > 0) {
            QueueStateEvent(groupId, created, "local_to_remote", createType).send()
        }
    }

    /**
     * Looks up the matching records first so that each can be reported after the bulk delete;
     * records that fail conversion are deleted but not reported. Any exception becomes a
     * DeleteTaskException.
     */
    private fun deleteAllDownloadedTasks(deviceId: String): Result<Unit> {
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "deleteAllDownloadedTasks: $deviceId")
        return try {
            val types = listOf(34, 33)
            val statuses = listOf(1537)
            val records = dao.queryTasks(deviceId, types, statuses)
            val tasks = mutableListOf<TransferTask>()
            for (record in records) {
                record.toTransferTask(dao).getOrNull()?.let(tasks::add)
            }
            dao.deleteByDevice(deviceId, types, statuses)
            for (task in tasks) {
                QueueStateEvent(task.toEventData()).send()
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(DeleteTaskException(e))
        }
    }

    /**
     * Same flow as deleteAllDownloadedTasks, but for records of type 17.
     */
    private fun deleteAllSentTasks(deviceId: String): Result<Unit> {
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "deleteAllSentTasks: $deviceId")
        return try {
            val types = listOf(17)
            val statuses = listOf(1537)
            val records = dao.queryTasks(deviceId, types, statuses)
            val tasks = mutableListOf<TransferTask>()
            for (record in records) {
                record.toTransferTask(dao).getOrNull()?.let(tasks::add)
            }
            dao.deleteByDevice(deviceId, types, statuses)
            for (item in tasks) {
                QueueStateEvent(item.toEventData()).send()
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(DeleteTaskException(e))
        }
    }

    /**
     * Collects every held task of the device, whatever its state; cancelTasks then skips the tasks
     * that have already ended.
     */
    suspend fun cancelAllActiveTasks(deviceId: String) {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "cancelAllActiveTasks: $deviceId")
        val ids = mutableListOf<Long>()
        for (item in this.activeTasks.values) {
            if (item.task.device == deviceId) {
                ids.add(item.task.taskId)
            }
        }
        this.cancelTasks(ids)
    }

    /**
     * Reads records of types 34 and 33 with status 1537 for the device, drops those that fail
     * conversion and sorts the rest with TaskComparator(0); the query for sent tasks uses
     * TaskComparator(1).
     */
    private fun getAllDownloadedTasks(deviceId: String): Result<List<TransferTask>> {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "GetAllDownloadedTasksASync")
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        return try {
            val records = dao.queryTasks(
                deviceId,
                listOf(34, 33),
                listOf(1537)
            )
            val tasks = mutableListOf<TransferTask>()
            for (record in records) {
                record.toTransferTask(dao).getOrNull()?.let(tasks::add)
            }
            Result.success(tasks.sortedWith(TaskComparator(0)))
        } catch (e: Exception) {
            Result.failure(QueryTaskException(e))
        }
    }

    /**
     * Held tasks are preferred, so live state wins over the stored record, and other records are
     * converted and normalized. Records without an id, that fail conversion or that are in FINISH
     * are left out.
     */
    private fun getAllNotFinishTasks(deviceId: String): Result<List<TransferTask>> {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "GetAllNotFinishTasksASync")
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        return try {
            val records = dao.queryAllByDevice(deviceId)
            val tasks = mutableListOf<TransferTask>()
            for (record in records) {
                val id = record.taskId ?: continue
                val holder = this.activeTasks[id]
                val task = if (holder != null) {
                    holder.task
                } else {
                    val restored = record.toTransferTask(dao).getOrNull()
                    if (restored != null) {
                        normalizeRestoredState(restored)
                    }
                    restored
                }
                if (task == null || task.status.state == TaskState.FINISH) {
                    continue
                }
                tasks.add(task)
            }
            Result.success(tasks)
        } catch (e: Exception) {
            Result.failure(QueryTaskException(e))
        }
    }

    private fun getAllSentTasks(deviceId: String): Result<List<TransferTask>> {
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "GetAllSentTasksASync")
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        return try {
            val records = dao.queryTasks(
                deviceId,
                listOf(17),
                listOf(1537)
            )
            val tasks = mutableListOf<TransferTask>()
            for (record in records) {
                record.toTransferTask(dao).getOrNull()?.let(tasks::add)
            }
            Result.success(tasks.sortedWith(TaskComparator(1)))
        } catch (e: Exception) {
            Result.failure(QueryTaskException(e))
        }
    }

    /**
     * The dao check comes first, so even a held task yields ServiceNotInitializedException while
     * no dao is set. A task that is not found gives a TaskException with code 16.
     */
    private fun getTaskById(taskId: Long): Result<TransferTask> {
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        val holder = this.activeTasks[taskId]
        if (holder != null) {
            return Result.success(holder.task)
        }
        val record = dao.queryById(taskId)
        if (record != null) {
            val task = record.toTransferTask(dao).getOrNull()
            if (task != null) {
                normalizeRestoredState(task)
                return Result.success(task)
            }
        }
        return Result.failure(TaskException(16L, "Task not found", null))
    }

    /**
     * Returns success(true) when adding waitForAddCount tasks would pass the limit for the device,
     * checking held tasks first and then the database count; for example, 60 unfinished in the
     * database plus 50 new gives 110, so the result is true.
     */
    private fun checkTaskLimit(waitForAddCount: Int, deviceId: String): Result<Boolean> {
        val count = this.activeTasks.values.count { item ->
            item.task.device == deviceId && item.task.status.state != TaskState.FINISH
        }
        // at most 100 unfinished tasks per device
        if (count + waitForAddCount > 100) {
            return Result.success(true)
        }
        val dao = this.taskDao ?: return Result.failure(ServiceNotInitializedException())
        if (dao.countUnfinished(deviceId) + waitForAddCount > 100) {
            return Result.success(true)
        }
        return Result.success(false)
    }

    // tasks restored from the database are never active any more
    private fun normalizeRestoredState(task: TransferTask) {
        val status = task.status
        // PREPARING, PREPARED, PENDING_FOR_TRANSFER and TRANSFERRING all become TRANSFER_PAUSE in
        // memory only; nothing is written back here, so the record keeps its stored state.
        when (status.state) {
            TaskState.PREPARING,
            TaskState.PREPARED,
            TaskState.PENDING_FOR_TRANSFER,
            TaskState.TRANSFERRING -> status.state = TaskState.TRANSFER_PAUSE

            else -> {}
        }
    }

    /**
     * Ignores a change to the same state and returns without any change when no dao is set.
     * Otherwise it records error details for ERROR, emits TaskStateChanged, persists the state,
     * adjusts transferringCount and runs the work for the new state. A failed database write is
     * logged, but the in-memory state and the event already stand.
     */
    suspend fun updateTaskStatus(holder: TransferTaskHolder, newState: TaskState, errorCode: Long, errorMessage: String) {
        val task = holder.task
        val status = task.status
        val oldState = status.state
        if (oldState == newState) {
            return
        }
        val dao = this.taskDao ?: return
        if (newState == TaskState.ERROR) {
            status.errorCode = errorCode
            status.errorMsg = errorMessage
            // causeErrorState is read before the assignment below, so it holds the state the task
            // failed from.
            status.causeErrorState = status.state
        }
        status.state = newState
        Log.i("[${Logger2.prefix}][TransferServiceInternal]", "updateTaskStatus: ${task.taskId} $newState")
        val type = when (task.payload) {
            is TransferRequest -> TaskType.DOWNLOAD_DIRECTORY
            is SendRequest -> TaskType.SEND_SINGLE_FILE
        }
        val state = status.state
        val code = if (state == TaskState.ERROR) status.errorCode else null
        eventFlow.emit(TaskStateChanged(task.taskId, type, state, code))
        try {
            dao.updateStatus(status.state.value, status.causeErrorState.value, status.errorCode, status.errorMsg, task.taskId)
        } catch (e: Exception) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            writer.flush()
            Log.e("[${Logger2.prefix}]", writer.toString())
        }

        // Only transitions across TRANSFERRING change the count: TRANSFERRING to TRANSFER_PAUSE
        // lowers it by one, and PREPARED to TRANSFERRING raises it by one.
        if (oldState != TaskState.TRANSFERRING && newState == TaskState.TRANSFERRING) {
            this.transferringCount++
        } else if (oldState == TaskState.TRANSFERRING && newState != TaskState.TRANSFERRING) {
            this.transferringCount--
        }

        when (newState) {
            TaskState.PREPARING -> {
                // Resetting the timer means a duration is measured only from the next entry into
                // TRANSFERRING.
                holder.timer.startTime = 0L
                val device = dbProviderLazy.value.getDevice(task.device)
                val deviceName = device?.device?.name ?: ""
                val payload = task.payload
                val direction = when (payload) {
                    is TransferRequest -> "download"
                    is SendRequest -> "upload"
                }
                val extension = when (payload) {
                    is TransferRequest -> if (payload.isFolder) "folder" else payload.sourceUri.substringAfterLast(".", "")
                    is SendRequest -> task.name.substringAfterLast(".", "")
                }
                if (oldState == TaskState.TRANSFER_PAUSE) {
                    val percent = (task.status.progress * 100).toInt()
                    val params = AnalyticsParams.create()
                    params.put(ParamKey.data_analysis_version, 1)
                    params.put(ParamKey.state_num, percent)
                    params.put(ParamKey.state_string, direction)
                    params.put(ParamKey.content3_string, deviceName)
                    params.put(ParamKey.content_string, extension)
                } else {
                    val params = AnalyticsParams.create()
                    params.put(ParamKey.data_analysis_version, 1)
                    params.put(ParamKey.state_string, direction)
                    params.put(ParamKey.content2_string, deviceName)
                }
            }

            TaskState.TRANSFERRING -> holder.timer.startTime = System.currentTimeMillis()

            // Every stop, including a pause, goes through onTransferringEnd after the count has
            // already been lowered.
            TaskState.FINISH,
            TaskState.ERROR,
            TaskState.CANCELED,
            TaskState.TRANSFER_PAUSE -> this.onTransferringEnd(holder)

            else -> {}
        }
    }

    /**
     * Emits DeviceTransferringEnd and calls finishTransferring on the device once no held task of
     * that device is in a state other than FINISH, ERROR, CANCELED or TRANSFER_PAUSE; the holder's
     * own new state already excludes it from that check.
     */
    private suspend fun onTransferringEnd(holder: TransferTaskHolder) {
        val task = holder.task
        val deviceId = task.device
        val deviceStillActive = this.activeTasks.values.any { other ->
            val state = other.task.status.state
            other.task.device == deviceId
                    && state != TaskState.FINISH
                    && state != TaskState.ERROR
                    && state != TaskState.CANCELED
                    && state != TaskState.TRANSFER_PAUSE
        }
        if (!deviceStillActive) {
            Log.i(
                "[${Logger2.prefix}][TransferServiceInternal]",
                "onTransferringEnd: DeviceTransferringTaskEnd $deviceId"
            )
            this.eventFlow.emit(DeviceTransferringEnd(deviceId))
            dbProviderLazy.value.getDevice(deviceId)?.finishTransferring()
        }

        val timer = holder.timer
        val device = dbProviderLazy.value.getDevice(task.device)
        val seconds = if (timer.startTime <= 0L) 0.0f else (System.currentTimeMillis() - timer.startTime) / 1000.0f
        val status = task.status
        val finished = if (status.state == TaskState.FINISH) 1 else 0
        val deviceName = device?.device?.name ?: ""
        val stage = when (status.state) {
            TaskState.PENDING_FOR_TRANSFER -> "Queue"
            TaskState.TRANSFERRING -> "Process"
            TaskState.FINISH, TaskState.TRANSFER_PAUSE -> ""
            else -> "Prepare"
        }
        val endType = when (status.state) {
            TaskState.ERROR -> {
                val code = status.errorCode
                if (code != 28L && code != FilePluginException.CODE_CONNECT_TIMEOUT) "error" else "timeout"
            }

            TaskState.CANCELED -> "cancel"
            else -> null
        }
        val payload = task.payload
        val direction = when (payload) {
            is TransferRequest -> "download"
            is SendRequest -> "upload"
        }
        val extension = when (payload) {
            is TransferRequest -> if (payload.isFolder) "folder" else payload.sourceUri.substringAfterLast(".", "")
            is SendRequest -> task.name.substringAfterLast(".", "")
        }
        val fileSize = when (payload) {
            is TransferRequest -> payload.totalSize
            is SendRequest -> payload.fileSize
        }
        val transferred = holder.transfer.transferredBytes()
        if (status.state == TaskState.TRANSFER_PAUSE) {
            val percent = (status.progress * 100).toInt()
            val params = AnalyticsParams.create()
            params.put(ParamKey.data_analysis_version, 1)
            params.put(ParamKey.content_num, fileSize)
            params.put(ParamKey.state_num, percent)
            params.put(ParamKey.state_string, direction)
            params.put(ParamKey.count_num, ceil(seconds))
            params.put(ParamKey.content3_string, deviceName)
            params.put(ParamKey.content_string, extension)
            params.put(ParamKey.content2_num, transferred)
        } else {
            val params = AnalyticsParams.create()
            params.put(ParamKey.data_analysis_version, 1)
            params.put(ParamKey.content_num, fileSize)
            params.put(ParamKey.state, finished)
            params.put(ParamKey.state_string, direction)
            params.put(ParamKey.content3_string, deviceName)
            params.put(ParamKey.content_string, extension)
            params.put(ParamKey.content4_string, stage)
            if (endType != null) {
                params.put(ParamKey.type_string, endType)
            }
            params.put(ParamKey.content2_num, transferred)
            params.put(ParamKey.count_num, ceil(seconds))
        }
    }

    /**
     * When at least one slot is free, collects every held PENDING_FOR_TRANSFER task and passes the
     * list to resumeTasks, which starts tasks while the count stays below two and leaves the rest
     * pending; when no slot is free, nothing is collected.
     */
    suspend fun checkStartPending() {
        val ids = ArrayList<Long>()
        val available = 2 - this.transferringCount
        for (item in this.activeTasks.values) {
            if (available <= 0) {
                break
            }
            if (item.task.status.state == TaskState.PENDING_FOR_TRANSFER) {
                ids.add(item.task.taskId)
            }
        }
        if (ids.isNotEmpty()) {
            this.resumeTasks(ids, false, false)
        }
    }

    /**
     * Does nothing when notify is false. A manual removal sends the remove event with group, task,
     * extension and size; otherwise an event is built directly from the task's event data.
     */
    private fun reportTaskRemove(notify: Boolean, task: TransferTask, manual: Boolean) {
        if (!notify) {
            return
        }
        val event: AnalyticsEvent
        if (manual) {
            val data = task.toEventData()
            event = QueueStateEvent(EventName.file_transfer_task_remove)
            val params = event.params
            params.put("group_id", data.groupId)
            params.put("task_id", data.taskId)
            params.put("task_extension", data.extension)
            params.put("task_size_mb", data.sizeMb)
        } else {
            event = QueueStateEvent(task.toEventData())
        }
        event.send()
    }
}
