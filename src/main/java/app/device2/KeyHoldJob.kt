package app.device2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** A key held under high lag for a second brings up the lagging hint. */
class KeyHoldJob(private val watcher: HighLagStateWatcher) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(HighLagStateWatcher.HOLD_HINT_DELAY_MS)
        if (watcher.pressedKeyCount > 0 && watcher.enabled.value) {
            watcher.viewModel.screenDisplayHelper.notifyLagging()
        }
    }
}
