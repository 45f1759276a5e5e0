/*
 * Passes each screen state of the toolbar fragment's toolbarStateFlow to a ToolbarStateCollector.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ToolbarWCollector(
    private val fragment: ScreenToolbarFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A newer state cancels any unfinished handling of the previous one.
        fragment.viewModel.toolbarStateFlow.collectLatest(
            ToolbarStateCollector(fragment, null) as suspend (state.ScreenState) -> Unit,
        )
    }
}
