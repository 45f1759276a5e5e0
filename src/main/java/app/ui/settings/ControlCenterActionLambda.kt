/*
 * Runs one control-center button action chosen by `kind`. Each instance is a no-argument function
 * bound to a ControlCenterFragment and a fixed case, so each call runs exactly one branch.
 * Depending on the branch, it sends an action through the view model's `remoteControl`, moves a
 * navigation controller, or acts on the hosting ScreenActivity, and several branches also put an
 * analytics parameter first. Branches 0 to 2 end by posting PanelOpenedEvent on
 * ConfigHolder.DEFAULT_CONFIG, and any kind outside 0 to 12 takes the final navigation.
 */
package app.ui.settings

import androidx.navigation.fragment.NavHostFragment
import app.action.BaseAction
import app.action.BaseAction as ControlCreateAction
import app.action.CaptureMumuAction as SessionAction
import analytics.Analytics
import app.config.ConfigHolder
import app.executors.ActivityUtils
import app.events2.FileTransferEvent as ReportEvent
import app.screen.ScreenExitType
import app.screen.keyboard.PanelOpenedEvent
import app.toast.ToastType
import app.toast.showFragmentPopupRes
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.navigateSafely

/**
 * Branches 1, 8 and 9 cast `requireActivity()` to ScreenActivity, so the fragment must be attached
 * to that activity when invoked. Otherwise requireActivity throws IllegalStateException, or the
 * cast throws ClassCastException.
 */
class ControlCenterActionLambda(
    val fragment: ControlCenterFragment,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val controlCenterFragment = this.fragment
        when (this.kind) {
            0 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.params()
                // `ControlCreateAction` is an alias of BaseAction, so this sends a BaseAction
                // built with 2, while branch 3 sends one built with no argument.
                val action = ControlCreateAction(2)
                controlCenterFragment.viewModel.remoteControl.sendAction(action)
                // Posted after sendAction returns, the same order used by branches 1 and 2.
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            1 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                // Uses the activity's NavHost controller rather than this fragment's own, and
                // toggles: if the top destination matches the id below it is popped, otherwise the
                // other destination is opened.
                val navController = (controlCenterFragment.requireActivity() as ScreenActivity).binding.navHost
                    .getFragment<NavHostFragment>().navController
                // With no back stack entry, navigation is left alone, but the panel event below is
                // still posted.
                val entry = navController.currentBackStackEntry
                if (entry != null) {
                    if (entry.destination.id == 2131362598) {
                        navController.popBackStack()
                    } else {
                        navController.navigateSafely(2131361892)
                    }
                }
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            2 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                // The running-session lookup may return null. Then no capture action is sent, but
                // PanelOpenedEvent is still posted.
                val session = controlCenterFragment.viewModel.getRunningMumuApp()
                if (session != null) {
                    // The capture action is keyed by the session's vmIndex.
                    val action = SessionAction(session.vmIndex)
                    controlCenterFragment.viewModel.remoteControl.sendAction(action)
                }
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
            }
            3 -> {
                // Here the action is sent before the analytics call, and the branch ends with a
                // loading toast instead of PanelOpenedEvent.
                controlCenterFragment.viewModel.remoteControl.sendAction(BaseAction())
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                controlCenterFragment.showFragmentPopupRes(2131952589, type = ToastType.LOADING_TOAST)
            }
            4 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                // Branches 4 to 7, 10 to 12 and the default navigate through this fragment's own
                // controller with navigateSafely.
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361896)
            }
            5 -> {
                // Branches 5, 6, 7, 10, 11, 12 and the default navigate without any analytics
                // record.
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361885)
            }
            6 -> {
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361906)
            }
            7 -> {
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361905)
            }
            8 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                // When confirmation is needed, only the dialog is shown. Otherwise endReason is
                // set to EXIT before finish() is called.
                if (controlCenterFragment.viewModel.shouldConfirmExit()) {
                    (controlCenterFragment.requireActivity() as ScreenActivity).showMessageDialog()
                } else {
                    val screenActivity = controlCenterFragment.requireActivity() as ScreenActivity
                    screenActivity.endReason = ScreenExitType.EXIT
                    screenActivity.finish()
                }
                // The exit report is sent on both paths, including when only the confirmation
                // dialog was shown.
                ReportEvent(
                    (controlCenterFragment.requireActivity() as ScreenActivity).reportSource(),
                    "exit",
                    null as String?
                ).send()
            }
            9 -> {
                val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                val screenActivity = controlCenterFragment.requireActivity() as ScreenActivity
                val screenViewModel = screenActivity.viewModel
                // Stores the inverse of the current orientation: a landscape screen records false,
                // and a portrait one records true.
                screenViewModel.settings.isScreenLandscape = !ActivityUtils.isLandscape(screenActivity)
                // 7: sensor portrait, 6: sensor landscape
                screenActivity.requestedOrientation = if (ActivityUtils.isLandscape(screenActivity)) 7 else 6
            }
            10 -> {
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361900)
            }
            11 -> {
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361902)
            }
            12 -> {
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361898)
            }
            else -> {
                // Any kind not in 0 to 12 lands here.
                NavHostFragment.findNavController(controlCenterFragment).navigateSafely(2131361893)
            }
        }
    }
}
