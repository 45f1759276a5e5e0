package actions

import androidx.lifecycle.lifecycleScope
import app.pelrarix.model.ControlLayoutHolder
import app.plan.PlanCheckCoroutine
import app.plan.PlanListController
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.launch

/**
 * The confirm button of the plan delete dialog (kind 24): deletes [plan] in the plan library's
 * scope; PlanCheckCoroutine shows the progress and the outcome.
 */
class DialogConfirmAction(
    val controller: PlanListController,
    val dialog: MessageDialog,
    val plan: ControlLayoutHolder,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val coroutine = PlanCheckCoroutine(dialog, controller, plan)
        controller.fragment.lifecycleScope.launch { coroutine(this) }
    }
}
