package app.ui.settings

import androidx.navigation.fragment.NavHostFragment
import app.action.BaseAction
import app.action.ControlCreateAction
import app.action.SessionAction
import app.analytics.Analytics
import app.config.ConfigHolder
import app.executors.ActivityUtils
import app.report.ReportEvent
import app.screen.ScreenExitType
import app.screen.keyboard.PanelOpenedEvent
import app.toast.ToastType
import app.toast.showFragmentPopupRes
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import io.sentry.config.a_2
import java.util.concurrent.atomic.AtomicBoolean

class ControlCenterActionLambda(
    val fragment: ControlCenterFragment,
    val kind: Int,
) : () -> Unit {

    /**
     * Any kind above 12, or below 0, takes the last navigation branch.
     */
    override fun invoke() {
        val controlCenterFragment = this.fragment
        when (this.kind) {
            0 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.params()
                val action = ControlCreateAction(2)
                // The action is sent before the event is posted.
                controlCenterFragment.getViewModel().remoteControl.sendAction(action)
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            1 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                val navController = (controlCenterFragment.requireActivity() as ScreenActivity).binding.navHost
                    .getFragment<NavHostFragment>().k0()
                // With an empty back stack nothing is navigated, but the event is still posted.
                val entry = navController.backStack.lastEntry()
                if (entry != null) {
                    // When that destination is already on top it is popped, so a second press
                    // closes it.
                    if (entry.destination.id == 2131362598) {
                        navController.popBackStack()
                    } else {
                        a_2.W(navController, 2131361892, null, null, 14)
                    }
                }
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            2 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                val session = controlCenterFragment.getViewModel().currentSession()
                // With no current session no action is sent, but the event is still posted.
                if (session != null) {
                    val action = SessionAction(session.id)
                    controlCenterFragment.getViewModel().remoteControl.sendAction(action)
                }
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            3 -> {
                // The request is sent first. The loading toast is shown afterwards.
                controlCenterFragment.getViewModel().remoteControl.sendRequest(BaseAction())
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                controlCenterFragment.showFragmentPopupRes(2131952589, type = ToastType.LOADING_TOAST)
            }
            4 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                a_2.W(E1_2.n(controlCenterFragment), 2131361896, null, null, 14)
            }
            5 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361885, null, null, 14)
            }
            6 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361906, null, null, 14)
            }
            7 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361905, null, null, 14)
            }
            8 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                // When confirmation is needed, the dialog is shown and the activity stays open.
                if (controlCenterFragment.getViewModel().shouldConfirmExit()) {
                    (controlCenterFragment.requireActivity() as ScreenActivity).showMessageDialog()
                } else {
                    val screenActivity = controlCenterFragment.requireActivity() as ScreenActivity
                    // endReason is set before finish() so the quit reason is in place when the
                    // activity finishes.
                    screenActivity.endReason = ScreenExitType.QUIT_BUTTON
                    screenActivity.finish()
                }
                // The exit report is sent on both paths, including when only the dialog was shown.
                ReportEvent(
                    (controlCenterFragment.requireActivity() as ScreenActivity).reportSource(),
                    "exit",
                    null
                ).send()
            }
            9 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.params(), AnalyticsKey.data_analysis_version, false)
                val screenActivity = controlCenterFragment.requireActivity() as ScreenActivity
                val screenViewModel = screenActivity.getViewModel()
                // The stored flag is the opposite of the current state, which is the orientation
                // being switched to. It is read before requestedOrientation changes.
                screenViewModel.getSettings().portraitOrientation = !ActivityUtils.isLandscape(screenActivity)
                // 7: sensor portrait, 6: sensor landscape
                screenActivity.requestedOrientation = if (ActivityUtils.isLandscape(screenActivity)) 7 else 6
            }
            10 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361900, null, null, 14)
            }
            11 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361902, null, null, 14)
            }
            12 -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361898, null, null, 14)
            }
            else -> {
                a_2.W(E1_2.n(controlCenterFragment), 2131361893, null, null, 14)
            }
        }
    }
}
