/*
 * Saves the plan being edited and acts on the result. It reads the current plan and the focused
 * text, builds a BasicNewPelraRixInfo under the editor's name, and runs a save job on
 * Dispatchers.IO. GuardedUpdate handles a missing, Official or Default plan, while any other plan
 * goes through PlanUpdateJob keyed by its id. The result picks a toast. On success it also
 * refreshes, selects the plan, navigates to the main fragment and reports usage. The loading
 * dialog is dismissed last.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.LoadingDialog
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanSource
import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import app.network2.GuardedUpdate
import app.network2.PlanUpdateJob
import app.plan2.PlanViewModel
import app.toast.showAppToast
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.resString
import app.util2.navigateSafely

class PelraRixSubmitter(private val editFragment: VKEditFragment, private val loadingDialog: LoadingDialog) {

    suspend fun submit() {
        val profileViewModel = editFragment.profileViewModel
        val currentPlan = profileViewModel.getCurrentPlan()
        // A null focused value becomes the empty string, so the info always carries text.
        val textValue = profileViewModel.planService.getFocusedInfoFlow().getValue() ?: ""
        val planService = profileViewModel.planService

        val editorViewModel = editFragment.editorViewModel
        var result: PlanResult

        if (currentPlan == null) {
            // A new plan takes the KeyBoard serializer type, while an existing plan keeps its own
            // planType.
            val newInfo = BasicNewPelraRixInfo(editorViewModel.planMeta.name, ModelSerializers.KeyBoard, textValue)
            result = withContext(Dispatchers.IO, GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null) as suspend CoroutineScope.() -> PlanResult)
        } else {
            val holder = currentPlan.info
            val newInfo = BasicNewPelraRixInfo(editorViewModel.planMeta.name, holder.planType, textValue)
            if (currentPlan.source == PlanSource.Official || currentPlan.source == PlanSource.Default) {
                result = withContext(Dispatchers.IO, GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null) as suspend CoroutineScope.() -> PlanResult)
            } else {
                result = withContext(Dispatchers.IO, PlanUpdateJob(planService, holder.id, editorViewModel.getCacheSnapshot(), newInfo, null) as suspend CoroutineScope.() -> PlanResult)
                // Error code 1172 retries the save through GuardedUpdate
                if (result is NetworkFail && result.code == 1172) {
                    result = withContext(Dispatchers.IO, GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null) as suspend CoroutineScope.() -> PlanResult)
                }
            }
        }

        when (result) {
            is PlanIdle -> showAppToast(resString(R.string.plan_saved_box))
            is NetworkFail -> showAppToast(result.msg ?: resString(R.string.request_fail))
            is PlanResultSuccess -> {
                // The refresh job is started but not awaited, so selection and navigation continue
                // at once.
                profileViewModel.launchRefresh(PlanSource.User).start()
                // The success data is cast to ControlLayoutHolder, so a different type throws
                // ClassCastException here.
                val newHolder = (result.data as ControlLayoutHolder)
                planService.selectPlan(newHolder)
                showAppToast(resString(R.string.save_success))
                NavHostFragment.findNavController(editFragment).navigateSafely(R.id.action_vk_edit_fragment_to_vk_main_fragment)
                PlanViewModel.reportPlanUsage(newHolder, textValue, "3")
            }
        }
        // The dialog is closed only after one of the three result branches has run.
        loadingDialog.dismiss()
    }
}
