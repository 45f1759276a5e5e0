/*
 * Feeds the plan tab list from three view model flows. planUpdates is combined with the non-null
 * userPlans, and that result is combined with userPlanIds, each step merged by its own transform
 * object. collectLatest passes each combination to PlanListUpdater and cancels an unfinished
 * update when a newer one arrives.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class PlanTabLoader(private val planTabFragment: PelraRixTabMyFragment) {
    suspend fun load() {
        val planViewModel = planTabFragment.getViewModel()
        val combinedFlow = combine(
            combine(
                planViewModel.planUpdates,
                planViewModel.userPlans.filterNotNull(),
                SendPrepareBlock(3, null, 0)
            ),
            planViewModel.userPlanIds,
            ClipboardTextChangeResponseAdapter(3, null, 1)
        )
        val planListUpdater = PlanListUpdater(planTabFragment, null)
        combinedFlow.collectLatest(planListUpdater)
    }
}
