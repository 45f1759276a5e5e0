/*
 * Deletes a plan from its confirmation dialog. It shows a loading dialog on the confirmation
 * dialog's childFragmentManager, runs DeletePlanBlock in the view model scope, and awaits a
 * Boolean. On true it shows a success toast and closes the confirmation. On false it shows a
 * different toast and leaves the confirmation open. The loading dialog is dismissed in both cases.
 */
package app.plan

import kotlinx.coroutines.async
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.toast.showAppToast
import viewmodel.DeletePlanBlock
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.CoroutineScope
import app.util2.resString
import androidx.lifecycle.viewModelScope

class PlanCheckCoroutine(
    val dialog: MessageDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadingDialog = LoadingDialog()
        loadingDialog.showWithManager(dialog.childFragmentManager)
        val viewModel = controller.viewModel
        val deferred = viewModel.viewModelScope.async(block = DeletePlanBlock(viewModel, plan) as suspend CoroutineScope.() -> Any?)
        val isSuccess = deferred.await() as Boolean
        if (isSuccess) {
            showAppToast(resString(2131952792))
            dialog.dismiss()
        } else showAppToast(resString(2131952154))
        loadingDialog.dismiss()
    }
}
