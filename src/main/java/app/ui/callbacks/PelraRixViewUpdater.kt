/*
 * Posts a dispatch for the chosen plan source to the content view, and posts again for any plan
 * update already held. It then hands every planRequestFlow value to a handler bound to the binding
 * and fragment.
 */
package app.ui.callbacks

import bindings.FragmentVkPlanBinding
import collectors.FlowCollectorPlanHandler
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import app.util.DispatchRunnable
import app.remote.entity.PlanSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PelraRixViewUpdater(
    val fragment: PelraRixFragment,
    val binding: FragmentVkPlanBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userPlans = fragment.planViewModel.userPlans.filterNotNull().first()
        // An empty user list falls back to official plans: with no user plans the source is
        // PlanSource.Official, and with one or more it is PlanSource.User.
        val source = if ((userPlans as Collection<*>).isNotEmpty()) PlanSource.User else PlanSource.Official
        val contentView = binding.contentView
        contentView.post(
            DispatchRunnable(contentView, fragment, source, 11)
        )

        val plan = fragment.planViewModel.planUpdates.value
        if (plan != null) {
            val planView = binding.contentView
            planView.post(
                DispatchRunnable(planView, fragment, plan.source, 11)
            )
        }

        // Collects for as long as the coroutine is active.
        fragment.planViewModel.planRequestFlow.collect(
            FlowCollectorPlanHandler(14, binding, fragment)
        )
    }
}
