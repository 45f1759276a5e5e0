package callbacks

import app.plan.PlanListController
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog

/**
 * Describes a plan preview for the debug log (kind 6): the previewed plan and the plan in use.
 */
class PlanCallback(val kind: Int, val controller: PlanListController, val dialog: PelraRixPreviewDialog) : () -> String {
    override fun invoke(): String {
        val previewed = dialog.plan?.item?.id
        val current = controller.viewModel.planUpdates.value?.item?.id
        return "preview plan $previewed, current plan $current"
    }
}
