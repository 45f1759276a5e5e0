package app.playback.menu

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest deadline from [first]; once it has passed, [second] is set to false.
 */
class ConnectionTimeoutStarter(
    val first: MutableStateFlow<Long?>,
    val second: MutableStateFlow<Boolean>,
) {

    suspend fun start() {
        val collector = ConnectionTimeoutCollector(second)
        // collectLatest cancels the pending wait when a new deadline arrives. A null cancels it
        // without clearing second.
        first.collectLatest(collector::collect)
    }
}
