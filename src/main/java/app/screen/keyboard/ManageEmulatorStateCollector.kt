/*
 * Sends every value of the manage-emulator view model's event flow to a kind-0
 * ManageEmulatorEventHandler.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope

class ManageEmulatorStateCollector(
    private val fragment: ScreenManageEmulatorFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Plain collect, so no event is skipped.
        fragment.viewModel.eventFlow.collect(
            ManageEmulatorEventHandler(fragment, 0),
        )
    }
}
