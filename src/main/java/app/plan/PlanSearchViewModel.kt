package app.plan

import app.pelrarix.model.ControlLayoutHolder
import app.plan2.PlanViewModel
import com.ixsavo.provider.BlinkFragment

/**
 * What the plan lists (my plans, official plans, search) do with a tapped plan, on behalf of
 * the plan-library [fragment]. The preview dialog's buttons call back into it (PlanActionHandler).
 */
class PlanSearchViewModel(val fragment: BlinkFragment, val viewModel: PlanViewModel) {

    /** Uses the plan for the current window, as a saved plan is after the editor saves it. */
    fun usePlan(plan: ControlLayoutHolder) {
        viewModel.planService.selectPlan(plan)
    }

    fun applyPlan(plan: ControlLayoutHolder) = usePlan(plan)
}
