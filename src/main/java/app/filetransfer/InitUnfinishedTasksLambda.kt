/*
 * Resumes a device's unfinished transfers once it can. It returns early unless the network is
 * Wi-Fi and the task manager knows the device, then suspends until the device's connection state
 * emits true. It registers the id of each unfinished task, and passes only the unpaused ones to
 * queryTasks.
 */
package app.filetransfer

import androidx.lifecycle.asFlow
import app.keepalive.NetworkHelper
import app.roomservice.RoomServiceManager
import app.serial.TransferTask
import app.stacktrace.Logger2
import app.task3.TaskRegistry
import kotlinx.coroutines.flow.first
import com.tencent.mars.xlog.Log

suspend fun initUnfinishedTasks(
    self: FileTransferViewModel,
    device: String,
    tasks: List<TransferTask>
) {
    val isOnWifi = NetworkHelper.isWifi
    if (!isOnWifi) return

    val roomServiceManager = self.taskManager() as RoomServiceManager
    // A device the manager does not know ends the call quietly.
    val streamer = roomServiceManager.getDevice(device) ?: return

    // Suspends until the device's connection state emits a matching value.
    val connected = streamer.connected
    val boolFlow = connected.asFlow()
    boolFlow.first { it == true }

    // This is a lazy sequence, so the filter runs again for each of the two toList calls below.
    val unfinishedTasks = tasks.asSequence().filter { !it.isFinished }

    val ids = unfinishedTasks.map { it.id }.toList()
    ids.forEach(TaskRegistry.taskIds::add)

    val finalKeys = unfinishedTasks.filter { !it.isPaused }.map { it.taskId }.toList()

    val message = "initUnFinishedTasks: auto resume $finalKeys"
    Log.i("[" + Logger2.prefix + "][FileTransferViewModel]", message)

    self.transferService.queryTasks(
        finalKeys,
        false,
        false
    )
}
