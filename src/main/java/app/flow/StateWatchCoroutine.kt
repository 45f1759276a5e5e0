/*
 * Follows one pointer gesture and reports through onResult. It reports true once the press has
 * been held for timeout, and false when a held press ends by moving or lifting. The timer runs in
 * the outside scope as a DelayedInvokeCoroutine, apart from the pointer-event loop. A release
 * always produces true followed by false, while a move before the timeout cancels the timer and
 * reports nothing.
 */
package app.flow

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateWatchCoroutine(
    private val scope: CoroutineScope,
    private val onResult: Function1<Any?, Any?>,
    private val timeout: Long,
) {
    suspend fun AwaitPointerEventScope.run() {
        // Waits for a down that has not yet been consumed.
        val handle = awaitFirstDown()
        // Consuming the down marks it as handled for other pointer handlers.
        handle.consume()
        // Reports true once the pointer has been held for the timeout
        val job = scope.launch { DelayedInvokeCoroutine(timeout, onResult).run() }
        // The loop ends only by return, on a large move or on release; other event types are
        // ignored.
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val id = event.type
            val payload = event.changes
            when (id) {
                PointerEventType.Move -> {
                    // Changes for other pointers, such as a second finger, are skipped.
                    val found = payload.firstOrNull { it.id == handle.id }
                        ?: continue
                    // Moving 6px or more ends the press
                    if (!(found.positionChangeIgnoreConsumed().getDistance() < 6.0f)) {
                        // positionChangeIgnoreConsumed is the change since the previous event, not
                        // since the down, so many small steps never end the press. After the
                        // timeout, true has already been sent and false closes it.
                        if (job.isCompleted) onResult.invoke(false)
                        else job.cancel()
                        return
                    }
                }

                PointerEventType.Release -> {
                    val found = payload.firstOrNull { it.id == handle.id }
                        ?: continue
                    // A release event in which this pointer is still pressed keeps the loop
                    // waiting.
                    if (!found.pressed) {
                        // Released before the timeout: report a short press
                        if (!job.isCompleted) {
                            job.cancel()
                            onResult.invoke(true)
                        }
                        // For example, a release at half the timeout cancels the timer and then
                        // sends true and false.
                        onResult.invoke(false)
                        return
                    }
                }
            }
        }
    }
}
