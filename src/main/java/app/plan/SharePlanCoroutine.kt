package app.plan

import com.google.android.gms.internal.measurement.D2_2
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixShareDialog
import com.ixsavo.widget.dialog.BaseDialog
import toast.showAppToast
import tracking.Analytics
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanIdle
import app.pelrarix.model.PlanResultSuccess
import pelrarix.PelraRixItem
import app.pelrarix.model.PelraRixShareInfo
import worker.AnalyticsKey
import worker.AnalyticsScreen
import zd.C_2

/**
 * Requests a share code for the plan and opens the share dialog on success.
 */
class SharePlanCoroutine(
    val dialog: PelraRixPreviewDialog,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        val result = controller.viewModel.planService.sharePlan(plan.item.id)
        // NetworkFail with a null netMsg falls back to a fixed string resource. PlanIdle does
        // nothing.
        when (result) {
            is PlanResultSuccess -> {
                // Success data is cast to PelraRixShareInfo, so any other type throws.
                val shareInfo = result.data as PelraRixShareInfo
                val shareDialog: BaseDialog = PelraRixShareDialog(shareInfo.shareInfo)
                shareDialog.showWithManager(controller.fragment.childFragmentManager)
                // The preview closes only after the share dialog is shown. On failure it stays
                // open.
                dialog.dismiss()

                val item = plan.item
                // Items that are not PelraRixItem still report their name and share code. Their game
                // fields become empty strings.
                val pelraRix = item as? PelraRixItem
                val planName = item.name
                val shareCode = shareInfo.shareCode
                val gameId = pelraRix?.gameId
                val gameName = pelraRix?.gameName
                val gameInfo = pelraRix?.gameInfo
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.createParams()
                D2_2.n(1, params, AnalyticsKey.data_analysis_version, false)
                params.put(AnalyticsKey.content_string, planName)
                params.put(AnalyticsKey.content2_string, shareCode)
                params.put(AnalyticsKey.content3_string, gameId ?: "")
                params.put(AnalyticsKey.content4_string, gameName ?: "")
                params.put(AnalyticsKey.content5_string, gameInfo ?: "")
            }
            is NetworkFail -> showAppToast(result.netMsg ?: io.sentry.config.a_2.U(2131952154))
            is PlanIdle -> {}
        }
    }
}
