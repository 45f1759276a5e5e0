package app.plan

import Cd.v0_2
import Ed.o_2
import androidx.lifecycle.i0_2
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import app.remote.entity.PlanSource
import toast.showFragmentPopup
import viewmodel.ApplyPlanBlock
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import zd.C_2
import zd.F_2

class ApplyPlanCoroutine(
    val dialog: PelraRixPreviewDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        // The preview is dismissed before the request, whatever the result.
        dialog.dismiss()
        val viewModel = controller.viewModel
        val context = controller.fragment.requireContext()
        // A null focused value is passed on as an empty string.
        val value = (viewModel.planService.focusedGame.state as v0_2<*>).value as String?
        val focusedInfo = value ?: ""
        val viewModelScope = i0_2.l(viewModel)
        val block = ApplyPlanBlock(viewModel, context, plan, focusedInfo, null)
        val start = zd.D_2.DEFAULT
        val defaultDispatcher = zd.Q_2.a
        // Runs the apply request on the main dispatcher and waits for its result
        val result = F_2.e(viewModelScope, o_2.a, start, block).i() as PlanResult
        // PlanIdle ends without feedback. NetworkFail shows a popup with a fallback text when
        // netMsg is null.
        when (result) {
            is PlanIdle -> return
            is NetworkFail -> {
                val message = io.sentry.config.a_2.V(
                    2131952789,
                    result.netMsg ?: io.sentry.config.a_2.U(2131952353)
                )
                showFragmentPopup(dialog, message)
                return
            }
            is PlanResultSuccess -> controller.viewModel.loadPlans(PlanSource.User, true, true).i()
        }
        // Reached only on success, after the user plan list is reloaded. data must be a
        // ControlLayoutHolder.
        val appliedPlan = (result as PlanResultSuccess).data as ControlLayoutHolder
        controller.viewModel.planApplied.g(appliedPlan)
    }
}
