/*
 * A single callable type serves as every action of the plan preview dialog, and kind picks the
 * action. The plan-first constructor fixes kind 0, and the controller, dialog, plan constructor
 * fixes kind 4. The explicit constructor takes kinds 1 to 3 from PlanDialogInitializer. Every
 * branch acts on the plan captured at construction, not on the invoke argument.
 */
package app.plan

import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.remote.entity.PlanSource
import analytics.Analytics
import app.pelrarix.model.ControlLayoutHolder
import worker.AnalyticsKey
import worker.AnalyticsScreen
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.navigateSafely
import androidx.lifecycle.lifecycleScope

/**
 * kind selects the branch in invoke, and any value outside 0 to 3 runs the apply coroutine.
 */
class PlanActionHandler private constructor(
    val kind: Int,
    val controller: PlanListController,
    val dialog: PelraRixPreviewDialog,
    val plan: ControlLayoutHolder,
) : (ControlLayoutHolder) -> Unit {

    constructor(controller: PlanListController, dialog: PelraRixPreviewDialog, plan: ControlLayoutHolder) :
        this(4, controller, dialog, plan)

    constructor(controller: PlanListController, plan: ControlLayoutHolder, dialog: PelraRixPreviewDialog, kind: Int) :
        this(kind, controller, dialog, plan)

    constructor(plan: ControlLayoutHolder, controller: PlanListController, dialog: PelraRixPreviewDialog) :
        this(0, controller, dialog, plan)

    override fun invoke(selected: ControlLayoutHolder) {
        when (kind) {
            // Kind 0 builds analytics labels for plan type, source and name, stores the plan in
            // selectedPlan, navigates with navigateSafely, and then closes the preview.
            0 -> {
                // Only a planType exactly equal to "keyboard" selects the first label, and every
                // other value selects the second.
                val schemeType = if (plan.data.config.planType == "keyboard") {
                    "\u952e\u9f20\u65b9\u6848"
                } else {
                    "\u624b\u67c4\u65b9\u6848"
                }
                val schemeFrom = if (plan.source == PlanSource.Official) {
                    "\u5b98\u65b9\u65b9\u6848"
                } else {
                    "\u6211\u7684\u65b9\u6848"
                }
                val schemeName = plan.item.name
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.createParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.content_string, schemeType)
                params.put(AnalyticsKey.content2_string, schemeFrom)
                params.put(AnalyticsKey.content3_string, schemeName)
                controller.viewModel.selectedPlan.value = plan
                NavHostFragment.findNavController(controller.fragment).navigateSafely(2131361920)
                dialog.dismiss()
            }
            1 -> {
                // Kind 1 hands the plan to controller.usePlan and then closes the preview.
                controller.usePlan(plan)
                dialog.dismiss()
            }
            2 -> {
                // PlanDialogInitializer(controller, plan) has kind 1, so this dialog is set up by
                // its delete-confirmation branch, and the preview closes right after.
                MessageDialog.show(
                    controller.fragment.childFragmentManager,
                    PlanDialogInitializer(controller, plan)
                )
                dialog.dismiss()
            }
            // Kinds 3 and above start coroutines in the fragment's lifecycleScope. The apply
            // coroutine dismisses the preview first, and the share coroutine dismisses it only
            // after a successful share.
            3 -> controller.fragment.lifecycleScope.launch(block = SharePlanCoroutine(dialog, controller, plan) as suspend CoroutineScope.() -> Unit)
            else -> controller.fragment.lifecycleScope.launch(block = ApplyPlanCoroutine(dialog, controller, plan) as suspend CoroutineScope.() -> Unit)
        }
    }
}
