/*
 * Calls the service's openFinishNotifier with the given reason while holding its notifyChannel
 * mutex.
 */
package app.state2

import kotlinx.coroutines.sync.withLock

class LockedTaskRunner(private val service: TransferNotifyService, private val reason: String) {
    suspend fun run() {
        service.notifyChannel.withLock {
            service.openFinishNotifier(reason)
        }
    }
}
