package app.plan

import app.pelrarix.model.ControlLayoutHolder
import app.plan2.PlanViewModel
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog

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

    /** Opens the preview of [plan], whose buttons run the plan actions (PlanDialogInitializer kind 0). */
    fun selectPlan(plan: ControlLayoutHolder) {
        val dialog = PelraRixPreviewDialog(plan)
        PlanDialogInitializer(plan, this).invoke(dialog)
        dialog.showWithManager(fragment.childFragmentManager)
    }
}
