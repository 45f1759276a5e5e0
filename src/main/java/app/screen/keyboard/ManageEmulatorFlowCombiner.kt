/*
 * Combines the manage-emulator view model's state LiveData with a mapped value flow and passes
 * each combined value, through a FlowCollectorWrapper, to a kind-1 ManageEmulatorEventHandler.
 */
package app.screen.keyboard

import androidx.lifecycle.asFlow
import app.screen.keyboard.FlowCollectorWrapper
import app.transform.FlowParams
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ManageEmulatorFlowCombiner(
    private val fragment: ScreenManageEmulatorFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged on both inputs keeps combine from emitting when a source repeats an
        // equal value.
        val first = fragment.viewModel.stateLiveData.asFlow().distinctUntilChanged()
        // The source is read once, when collection starts.
        val valueFlow = fragment.viewModel.getSource().valueFlow
        val second = MappedFlow(valueFlow, 0).distinctUntilChanged()
        // Both values are combined into a pair that the handler shows in a dialog
        combine(first, second, FlowParams(3, null, 3))
            .collect(FlowCollectorWrapper(ManageEmulatorEventHandler(fragment, 1), 2))
    }
}
