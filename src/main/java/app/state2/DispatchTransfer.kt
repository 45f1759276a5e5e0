/*
 * Feeds task events from the service's shared flow into a SuspendTask; run suspends until
 * cancelled, since a shared flow never completes.
 */
package app.state2

import app.coroutine2.SuspendTask

class DispatchTransfer(private val transferNotifyService: TransferNotifyService, private val taskIds: String, private val taskList: List<Any>) {
    suspend fun run() {
        val flow = transferNotifyService.transferService.getTaskFlow()
        flow.collect(SuspendTask(taskIds, transferNotifyService, taskList, 8))
    }
}
