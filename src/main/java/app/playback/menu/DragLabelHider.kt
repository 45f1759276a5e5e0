package app.playback.menu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The bitrate seek bar's release timer (s6display): a touch on the bar clears the deadline and
 * sets the dragging flag (PlayerMenuController.resetAndHide), a release writes a deadline 500 ms
 * ahead (SeekBarListener / SeekBarTouchListener). Once a deadline passes without a new touch the
 * dragging flag is cleared, so the value shown while dragging goes away. A new deadline or touch
 * cancels the pending wait.
 */
class DragLabelHider(
    private val deadlineFlow: MutableStateFlow<Long?>,
    private val draggingFlow: MutableStateFlow<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        deadlineFlow.collectLatest { deadline ->
            if (deadline != null) {
                delay((deadline - System.currentTimeMillis()).coerceAtLeast(0L))
                draggingFlow.value = false
                deadlineFlow.value = null
            }
        }
    }
}
