/*
 * Hands each value of the gesture fragment's gesture input flow to a GestureInputCollector,
 * suspending the caller while collecting.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class GestureL0Collector(
    private val fragment: ScreenGestureFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels unfinished handling of a value once a newer one arrives.
        fragment.viewModel.gestureInputFlow.collectLatest(
            GestureInputCollector(fragment, null) as suspend (app.pelrarix.model.ControlLayoutHolder) -> Unit,
        )
    }
}
