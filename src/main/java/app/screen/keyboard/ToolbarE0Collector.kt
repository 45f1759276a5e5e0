/*
 * Runs ToolbarLayoutSetup for each value of the toolbar fragment's layoutSetupFlow.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ToolbarE0Collector(
    private val fragment: ScreenToolbarFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each value adds another layout-change listener, and earlier ones are not removed here.
        fragment.viewModel.layoutSetupFlow.collectLatest(
            ToolbarLayoutSetup(fragment),
        )
    }
}
