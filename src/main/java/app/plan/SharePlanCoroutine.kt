/*
 * Shares a plan from the preview dialog. It calls planService.sharePlan with the plan item's id.
 * On success it shows a PelraRixShareDialog with the returned share info, closes the preview, and
 * fills analytics params with the plan name, share code and game fields. A NetworkFail shows a
 * toast with its message, or a fallback string when the message is null, and the preview stays
 * open. PlanIdle changes nothing.
 */
package app.plan

import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixShareDialog
import com.ixsavo.widget.dialog.BaseDialog
import app.toast.showAppToast
import analytics.Analytics
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResultSuccess
import pelrarix.PelraRixItem
import app.pelrarix.model.PelraRixShareInfo
import worker.AnalyticsKey
import worker.AnalyticsScreen
import kotlinx.coroutines.CoroutineScope
import app.util2.resString

class SharePlanCoroutine(
    val dialog: PelraRixPreviewDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = controller.viewModel.planService.sharePlan(plan.item.id)
        when (result) {
            is PlanResultSuccess -> {
                // Success data is cast to PelraRixShareInfo, so any other type throws.
                val shareInfo = result.data as PelraRixShareInfo
                // The share dialog is shown through the fragment's childFragmentManager rather
                // than the preview's, and it is shown before the preview is dismissed.
                val shareDialog: BaseDialog = PelraRixShareDialog(shareInfo.shareInfo)
                shareDialog.showWithManager(controller.fragment.childFragmentManager)
                dialog.dismiss()

                val item = plan.item
                // Items that are not PelraRixItem still report their name and share code. Their game
                // fields become empty strings.
                val pelraRix = item as? PelraRixItem
                val planName = item.name
                // The share code is taken from the share response, not from the plan, so
                // content2_string identifies this particular share.
                val shareCode = shareInfo.shareCode
                val gameId = pelraRix?.gameId
                val gameName = pelraRix?.gameName
                val gameInfo = pelraRix?.gameInfo
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.createParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.content_string, planName)
                params.put(AnalyticsKey.content2_string, shareCode)
                // A null game field is written as "", so a plan item that is not a PelraRixItem
                // produces three empty content values.
                params.put(AnalyticsKey.content3_string, gameId ?: "")
                params.put(AnalyticsKey.content4_string, gameName ?: "")
                params.put(AnalyticsKey.content5_string, gameInfo ?: "")
            }
            is NetworkFail -> showAppToast(result.netMsg ?: resString(2131952154))
            is PlanIdle -> {}
        }
    }
}
