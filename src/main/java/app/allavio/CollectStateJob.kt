/*
 * Collects the view model's clipboard flow into a ClipboardFlowCollector for the presenter, and
 * collectLatest cancels handling of a value as soon as a newer value arrives.
 */
package app.allavio

import app.device2.ScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectStateJob(
    private val presenter: ClipboardPresenter,
    private val viewModel: ScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clipboardFlow().collectLatest(ClipboardFlowCollector(presenter))
    }
}
