/*
 * Applies a chosen control layout from the preview dialog. It closes the dialog, runs
 * ApplyPlanBlock on the main dispatcher with the focused game value, and waits for a PlanResult.
 * PlanIdle ends quietly. NetworkFail shows a popup over the dialog. Success reloads the user plans
 * and then publishes the applied layout through planApplied.
 */
package app.plan

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import app.remote.entity.PlanSource
import app.toast.showFragmentPopup
import viewmodel.ApplyPlanBlock
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import kotlinx.coroutines.CoroutineScope
import app.util2.resString
import androidx.lifecycle.viewModelScope

class ApplyPlanCoroutine(
    val dialog: PelraRixPreviewDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.dismiss()
        val viewModel = controller.viewModel
        val context = controller.fragment.requireContext()
        // The focusedGame state is cast to MutableStateFlow and read once, and a null value
        // becomes an empty string before it reaches ApplyPlanBlock.
        val value = (viewModel.planService.focusedGame.state as MutableStateFlow<*>).value as String?
        val focusedInfo = value ?: ""
        val viewModelScope = viewModel.viewModelScope
        val block = ApplyPlanBlock(viewModel, context, plan, focusedInfo)
        val start = CoroutineStart.DEFAULT
        val defaultDispatcher = Dispatchers.Default
        // Runs the apply request on the main dispatcher and waits for its result
        val result = viewModelScope.async(Dispatchers.Main, start, block as suspend CoroutineScope.() -> Any?).await() as PlanResult
        when (result) {
            is PlanIdle -> return
            is NetworkFail -> {
                // netMsg fills the formatted message, and when netMsg is null another resource
                // string is used in its place.
                val message = resString(2131952789, result.netMsg ?: resString(2131952353))
                dialog.showFragmentPopup(message)
                return
            }
            is PlanResultSuccess -> controller.viewModel.loadPlans(PlanSource.User, true, true).await()
        }
        // Only the success branch gets here, after loadPlans has finished, so planApplied changes
        // only after the user plan list has been reloaded.
        val appliedPlan = (result as PlanResultSuccess).data as ControlLayoutHolder
        controller.viewModel.planApplied.value = appliedPlan
    }
}
