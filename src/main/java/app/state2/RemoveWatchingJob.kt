/*
 * Under the notifyChannel mutex, removes arg's opened notifier and cancels its watching job if
 * present.
 */
package app.state2

import kotlinx.coroutines.sync.withLock

class RemoveWatchingJob(private val service: TransferNotifyService, private val arg: String) {

    suspend fun run() {
        service.notifyChannel.withLock {
            service.openedNotifiers.remove(arg)?.watchingJob?.cancel()
        }
    }
}
