package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import kotlinx.coroutines.CoroutineScope

/** Follows the plan in use: the control model's active plan is always the one shown. */
class ControlCollectCoroutine(private val fragment: VKControlFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.planUpdates.collect { holder ->
            fragment.controlViewModel.activePlan = holder
            fragment.controlLayout?.updateAllVisibility()
        }
    }
}
