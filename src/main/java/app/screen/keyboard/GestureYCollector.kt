/*
 * Sends each value of the gesture fragment's message type flow to a MessageType handler.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class GestureYCollector(
    private val fragment: ScreenGestureFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops an unfinished handling once the next value arrives.
        fragment.viewModel.messageTypeFlow.collectLatest(
            MessageType(fragment, null),
        )
    }
}
