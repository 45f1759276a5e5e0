/*
 * Rebuilds the official plan list whenever plan updates, official plans or plan ids change,
 * handing PlanListUpdater2 only a Unit signal rather than the values.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class PlanTabLoadCollector(
    private val fragment: PelraRixTabOfficialFragment
) {
    suspend fun load() {
        val viewModel = fragment.viewModel
        // combine emits only after each flow has emitted once, and collectLatest cancels an
        // unfinished update when a newer one arrives.
        viewModel.planUpdates
            .combine(viewModel.officialPlans) { update, _ ->
                update
            }
            .combine(viewModel.officialPlanIds) { _, _ ->
                Unit
            }
            .collectLatest(PlanListUpdater2(fragment))
    }
}
