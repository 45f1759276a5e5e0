/*
 * Starts one watcher job per device and shows a sent/failed summary for a device's tasks.
 * openFinishNotifier loads the device's tasks, launches a DispatchTransfer run on an IO scope and
 * records the job in openedNotifiers, which keeps a second job for the same device from starting.
 * sendNotification deletes the device's stored tasks, counts the failed ones among those finished,
 * and shows the summary on the main thread.
 */
package app.state2

import app.R
import app.coroutine.Coroutines
import app.notification.NotificationParam
import app.notification2.PopupDialogManager
import device.service.DeviceService
import app.serial.TransferTask
import app.stacktrace.Logger2
import app.task3.TaskDao
import app.util2.ContextUtil
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class TransferNotifyService(internal val transferService: TaskDao) {

    private val networkState by lazy { LazyFactory.transferOrFilePart() }
    @JvmField internal val taskStates: Lazy<PopupDialogManager> = lazy { LazyFactory.finishNotifyEntry() }
    private val deviceService: DeviceService by lazy { LazyFactory.recycleDevice() }
    /**
     * SupervisorJob keeps one failing watcher job from cancelling the scope and the other devices'
     * jobs.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val notifyChannel = Mutex()
    /**
     * Keyed by device id; while an entry exists, openFinishNotifier starts no new job for that
     * device.
     */
    internal val openedNotifiers = hashMapOf<String, WatchingJobHolder>()

    internal suspend fun openFinishNotifier(
        deviceId: String,
    ) {
        if (openedNotifiers[deviceId] != null) {
            Log.w(
                "[${Logger2.prefix}][TransferNotifyService]",
                "openFinishNotifierInternal: notifier is opened $deviceId"
            )
            return
        }
        // getOrNull turns a failed lookup into null, so a failure and an empty result both end
        // below without a job.
        val transferredTasks = transferService.getTaskById(deviceId).getOrNull()
        if (transferredTasks.isNullOrEmpty()) {
            Log.w(
                "[${Logger2.prefix}][TransferNotifyService]",
                "openFinishNotifierInternal: working task is null or empty $deviceId"
            )
            return
        }
        // The job captures the loaded task list; its holder is stored after launch under the same
        // device id.
        val job = scope.launch {
            DispatchTransfer(this@TransferNotifyService, deviceId, transferredTasks).run()
        }
        openedNotifiers[deviceId] = WatchingJobHolder(job)
    }

    /** Stops watching [deviceId]'s tasks: its notifier job is cancelled and forgotten. */
    internal suspend fun removeWatchingJob(deviceId: String) {
        RemoveWatchingJob(this, deviceId).run()
    }

    /**
     * Run when the file transfer page closes: while any task is still transferring, a toast tells
     * the user (see ShowStatusToast).
     */
    suspend fun refreshNotification() {
        ShowStatusToast(this).run()
    }

    internal suspend fun sendNotification(
        deviceId: String,
        allFinishedTasks: List<TransferTask>,
    ) {
        // Deleting the device's tasks yields the list checked below; if that call fails, no
        // notification is shown.
        val transferredTasks = transferService.deleteTasksByDevice(deviceId).getOrNull() ?: return
        // Alias of the device with a matching id, or an empty string when none matches.
        val deviceName = deviceService.deviceState.devices.value.orEmpty()
            .firstOrNull { it.deviceId == deviceId }?.alias.orEmpty()
        val allTaskIds = allFinishedTasks.map { it.taskId }.toSet()
        var failedCount = 0
        // The index into the id list picks the same element of transferredTasks, since the ids
        // were mapped from it in order; tasks absent from allFinishedTasks are skipped.
        transferredTasks.map { it.taskId }.forEachIndexed { index, taskId ->
            if (!allTaskIds.contains(taskId)) {
                return@forEachIndexed
            }
            val task = transferredTasks[index]
            val taskState = task.status.state
            // states are matched by their position in the state enum
            when (taskState.ordinal) {
                // forEachIndexed is inline, so this return leaves sendNotification itself: one
                // task in this state suppresses the summary.
                5 -> {
                    Coroutines.postMessageToMain { }
                    return
                }
                6, 7 -> {
                    failedCount++
                }
                else -> {
                    Log.w(
                        "[${Logger2.prefix}][TransferNotifyService]",
                        "sendNotification: state is invalid ${task.taskId} $taskState"
                    )
                }
            }
        }
        // Every finished task not counted as failed counts as sent, including ones logged as
        // invalid or missing from the deleted list; 5 finished with 2 in states 6 or 7 gives 3
        // sent, 2 failed.
        val sentCount = allFinishedTasks.size - failedCount
        val message = ContextUtil.getApplication().getString(R.string.notify_transfer_result, sentCount, failedCount)
        // The summary is shown on the main thread, and the lazy taskStates is created on first use
        // here.
        Coroutines.postMessageToMain {
            taskStates.value.show(
                NotificationParam(2131231068, deviceName,
                message)
            )
        }
    }
}
