package app.plan

import androidx.lifecycle.i0_2
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageDialog
import toast.showAppToast
import viewmodel.DeletePlanBlock
import app.pelrarix.model.ControlLayoutHolder
import zd.C_2
import zd.F_2

/**
 * Deletes the plan behind a loading dialog and reports the outcome by toast.
 */
class PlanCheckCoroutine(
    val dialog: MessageDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        val loadingDialog = LoadingDialog()
        loadingDialog.showWithManager(dialog.childFragmentManager)
        val viewModel = controller.viewModel
        val deferred = F_2.f(i0_2.l(viewModel), null, DeletePlanBlock(viewModel, plan, null), 3)
        // The delete result must be a Boolean. true closes the confirmation dialog, and false
        // leaves it open.
        val isSuccess = deferred.i() as Boolean
        if (isSuccess) {
            showAppToast(io.sentry.config.a_2.U(2131952792))
            dialog.dismiss()
        } else showAppToast(io.sentry.config.a_2.U(2131952154))
        // The loading dialog closes in both outcomes.
        loadingDialog.dismiss()
    }
}
