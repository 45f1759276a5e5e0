package app.ui.callbacks

import analytics.Analytics
import app.plan.PlanSearchViewModel
import app.pelrarix.model.ControlLayoutHolder
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import worker.AnalyticsKey

/**
 * Passes a plan item to the plan view model; [action] 0 selects it, any other value uses it and reports the event.
 */
class PlanSelectionHandler(val fragment: PelraRixTabMyFragment, val action: Int) :
    Function1<ControlLayoutHolder, Unit> {

    override fun invoke(planItem: ControlLayoutHolder) {
        // Only 0 selects; every other value, not just 1, uses the plan and reports the event.
        when (action) {
            0 -> {
                // A view model of any other type throws ClassCastException.
                val savedPlan = fragment.planViewModel.value as PlanSearchViewModel
                savedPlan.selectPlan(planItem)
            }

            else -> {
                val savedAnotherPlan = fragment.planViewModel.value as PlanSearchViewModel
                savedAnotherPlan.usePlan(planItem)

                // Reported after usePlan, so the event is sent only if usePlan returns normally.
                Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1)
            }
        }
    }
}
