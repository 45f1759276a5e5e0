package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment

/**
 * Drives the plan list of this fragment from three view-model streams.
 */
class PlanTabLoader(private val planTabFragment: PelraRixTabMyFragment) {
    suspend fun load() {
        val planViewModel = planTabFragment.getViewModel()
        // planUpdates and userPlans go in first, then userPlanIds; the result feeds the updater
        // below.
        val combinedFlow = Cd.Y_2(
            Cd.Y_2(
                planViewModel.planUpdates,
                Cd.W_2(planViewModel.userPlans, 0),
                SendPrepareBlock(3, null, 0)
            ),
            planViewModel.userPlanIds,
            ClipboardTextChangeResponseAdapter(3, null, 1)
        )
        val planListUpdater = PlanListUpdater(planTabFragment, null)
        Cd.i0_2.j(combinedFlow, planListUpdater)
    }
}
