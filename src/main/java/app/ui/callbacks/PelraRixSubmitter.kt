package app.ui.callbacks

import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.LoadingDialog
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanSource
import io.sentry.config.a_2
import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import app.network2.GuardedUpdate
import app.network2.PlanUpdateJob
import app.plan2.PlanViewModel
import toast.showAppToast

class PelraRixSubmitter(private val editFragment: VKEditFragment, private val loadingDialog: LoadingDialog) {

    /**
     * Saves the edited controls as a plan, then dismisses the loading dialog once any of the three
     * results is handled.
     */
    suspend fun submit() {
        val profileViewModel = editFragment.getProfileViewModel()
        val currentPlan = profileViewModel.getCurrentPlan()
        // A null focused info becomes an empty string, so the new plan info and the usage report
        // never get null text.
        val textValue = profileViewModel.planService.getFocusedInfoFlow().getValue() ?: ""
        val planService = profileViewModel.planService

        val editorViewModel = editFragment.getEditorViewModel()
        var result: PlanResult

        // With no current plan, the layout is saved as a new plan with the KeyBoard mapping type.
        if (currentPlan == null) {
            val newInfo = BasicNewPelraRixInfo(editorViewModel.editState.controls, ModelSerializers.KeyBoard, textValue)
            result = E1_2.O(
                GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null)
            )
        } else {
            val holder = currentPlan.info
            val newInfo = BasicNewPelraRixInfo(editorViewModel.editState.controls, holder.getKeyMappingType(), textValue)
            // Official and Default plans are never updated by id; they take the same GuardedUpdate
            // path as a missing plan but keep the current mapping type.
            if (currentPlan.source == PlanSource.Official || currentPlan.source == PlanSource.Default) {
                result = E1_2.O(
                    GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null)
                )
            } else {
                // Any other source is updated in place under the current plan's id.
                result = E1_2.O(
                    PlanUpdateJob(planService, holder.getId(), editorViewModel.getCacheSnapshot(), newInfo, null)
                )
                // Error code 1172 retries the save through GuardedUpdate
                if (result is NetworkFail && result.code == 1172) {
                    result = E1_2.O(
                        GuardedUpdate(planService, newInfo, editorViewModel.getCacheSnapshot(), null)
                    )
                }
            }
        }

        when (result) {
            is PlanIdle -> showAppToast(a_2.U(R.string.plan_saved_box), 0, 30)
            is NetworkFail -> showAppToast(result.msg ?: a_2.U(R.string.request_fail), 0, 14)
            is PlanResultSuccess -> {
                PlanViewModel.launchRefresh(profileViewModel, PlanSource.User, 6).start()
                // Success must carry a ControlLayoutHolder; any other data throws
                // ClassCastException before the toast, navigation and report.
                val newHolder = (result.data as ControlLayoutHolder)
                planService.selectPlan(newHolder)
                showAppToast(a_2.U(R.string.save_success), 0, 30)
                E1_2.n(editFragment).f(R.id.action_vk_edit_fragment_to_vk_main_fragment, false)
                PlanViewModel.reportPlanUsage(newHolder, textValue, "3")
            }
        }
        loadingDialog.dismiss()
    }
}
