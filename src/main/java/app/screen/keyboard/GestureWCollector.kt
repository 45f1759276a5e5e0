/*
 * Passes each toolbar event of the gesture fragment's view model to a DeviceDialogPresenter
 * created with 2.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class GestureWCollector(
    private val fragment: ScreenGestureFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A newer event cancels the older one's unfinished handling.
        fragment.viewModel.toolbarEventFlow.collectLatest(
            DeviceDialogPresenter(2, null) as suspend (state.ScreenState) -> Unit,
        )
    }
}
