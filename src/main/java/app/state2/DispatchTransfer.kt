package app.state2

import Cd.f_2

class DispatchTransfer(private val transferNotifyService: TransferNotifyService, private val taskIds: String, private val taskList: List<Any>) {
    suspend fun run() {
        val flow = transferNotifyService.transferService.getTaskFlow()
        // collect suspends until the flow completes or this coroutine is cancelled.
        flow.collect(f_2(taskIds, transferNotifyService, taskList, 8))
    }
}
