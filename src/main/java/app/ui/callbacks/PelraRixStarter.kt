/*
 * Starts loading both user and official plans, then suspends until the loading flow yields a
 * matching value. After that it launches the view updater in the fragment's lifecycle scope.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import app.remote.entity.PlanSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import screens.FlowCondition
import kotlinx.coroutines.launch

class PelraRixStarter(val fragment: PelraRixFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.planViewModel
        viewModel.loadPlans(PlanSource.User).start()
        viewModel.loadPlans(PlanSource.Official).start()

        // Waits for the first matching value before binding the views.
        FlowCondition(viewModel.isLoadingFlow, 1).first()
        val binding = fragment.binding

        // Launching in lifecycleScope ties the updater's long-running collection to the fragment's
        // lifecycle rather than to this coroutine.
        fragment.lifecycleScope.launch(block = PelraRixViewUpdater(fragment, binding) as suspend CoroutineScope.() -> Unit)
    }
}
