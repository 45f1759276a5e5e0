/*
 * Collects the toolbar view model's isLandscape flow into a ToolbarOrientationCollector;
 * collectLatest cancels unfinished handling when a newer value arrives.
 */
package app.toolbar

import kotlinx.coroutines.flow.collectLatest
import com.ixsavo.app.ui.view.ScreenMenuToolbar
import kotlinx.coroutines.CoroutineScope

internal class ToolbarStateCollector(
    private val toolbar: ScreenMenuToolbar
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        toolbar.viewModel.isLandscape.collectLatest(ToolbarOrientationCollector(toolbar))
    }
}
