/*
 * Hands each Boolean of the gesture fragment's vkModeCleanupFlow to a GestureVkModeCleanup
 * handler.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class GestureZCollector(
    private val fragment: ScreenGestureFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When a new value arrives, collectLatest cancels the cleanup still running for the
        // previous one.
        fragment.viewModel.vkModeCleanupFlow.collectLatest(
            GestureVkModeCleanup(fragment, null) as suspend (Boolean) -> Unit,
        )
    }
}
