/*
 * Runs StateWatchCoroutine for each gesture on the pointer input scope and starts again after each
 * gesture ends. The receiver scope hosts the hold timers, so cancelling it stops any pending
 * timeout.
 */
package app.flow

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class StateWatchLauncher(
    private val store: PointerInputScope,
    private val onResult: Function1<Any?, Any?>,
    private val timeout: Long,
) {

    suspend fun CoroutineScope.run() {
        val body = StateWatchCoroutine(this, onResult, timeout)
        store.awaitEachGesture { with(body) { run() } }
    }
}
