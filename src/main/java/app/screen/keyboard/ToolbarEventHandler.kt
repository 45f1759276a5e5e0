/*
 * Turns toolbar and screen-state events into toolbar fragment updates, with the event kind fixed
 * by the type number given at construction. Type 0 reads its payload as a button spec, 1 as a
 * connection state, 2 as a visibility flag and 3 as a mode string, while type 4 and every other
 * number read an Int. Button clicks restart the auto-hide timer and then, depending on the spec,
 * change the panel, dispatch a view-model action or send a key down/up pair. Desktop, keyboard,
 * panel and window clicks also send a click report with the source taken from ScreenActivity. Each
 * cast is unchecked, so a payload of the wrong type throws ClassCastException.
 */
package app.screen.keyboard

import analytics.Analytics
import app.action.BaseAction
import app.action.RomMessageHandler
import app.protocol.ActionTypeConstants
import app.config.ConfigHolder
import app.connection.state.ConnectionSaveState
import app.input.InputKeys
import app.events2.FileTransferEvent as ToolbarClickReport
import app.toolbar.ParamButtonSpecA as BackButtonSpec
import app.toolbar.ButtonSpec
import app.toolbar.ExitButtonSpec
import app.toolbar.HelpButtonSpec
import app.toolbar.ParamButtonSpecC as MenuButtonSpec
import app.toolbar.PrimaryButtonSpec
import app.toolbar.SettingsButtonSpec
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.inputmanager.MuMuSystemKey
import com.ixsavo.streamer.controller.PeerConnectionState
import com.tencent.mars.xlog.Log
import softkeyboard.DisplayMode
import app.stacktrace.Logger2 as LogConfig
import app.stacktrace.Logger2 as LogWriter
import worker.AnalyticsKey
import worker.AnalyticsScreen
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The same fragment can hold several instances, one per type number, each handling a different
 * stream of events.
 */
class ToolbarEventHandler(
    private val fragment: ScreenToolbarFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (type) {
            0 -> {
                // A payload that is not a ButtonSpec throws here before any other work is done.
                val buttonSpec = payload as ButtonSpec
                // Every click, including specs matched only by the else branch, reschedules
                // auto-hide before it is handled.
                fragment.scheduleAutoHide()
                when (buttonSpec) {
                    is SettingsButtonSpec -> {
                        fragment.closePanel()
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        // Settings and Help differ only in the action sent (show desktop or all
                        // windows) and the reported target.
                        fragment.viewModel.dispatchAction(BaseAction(ActionTypeConstants.ACTION_TYPE_SHOW_DESKTOP.value))
                        val source = (fragment.requireActivity() as ScreenActivity).reportSource()
                        // The desktop click is reported with no status after the click, unlike the
                        // keyboard and panel clicks.
                        ToolbarClickReport(source, "desktop", statusAfterClick = null).send()
                    }

                    is ExitButtonSpec -> {
                        fragment.closePanel()
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        // Posting DisplayMode.Show to the default config is reported as the
                        // keyboard being expanded.
                        ConfigHolder.DEFAULT_CONFIG.post(DisplayMode.Show)
                        val source = (fragment.requireActivity() as ScreenActivity).reportSource()
                        ToolbarClickReport(source, "keyboard", "expand").send()
                    }

                    is PrimaryButtonSpec -> {
                        val reason: String
                        // Primary toggles the panel: with no current destination it navigates to
                        // null and reports "expand", otherwise it closes the panel and reports
                        // "fold".
                        if (!fragment.hasCurrentDestination()) {
                            fragment.navigateTo(null)
                            reason = "expand"
                        } else {
                            fragment.closePanel()
                            reason = "fold"
                        }
                        val source = (fragment.requireActivity() as ScreenActivity).reportSource()
                        ToolbarClickReport(source, "panel", reason).send()
                    }

                    is HelpButtonSpec -> {
                        fragment.closePanel()
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        fragment.viewModel.dispatchAction(BaseAction(ActionTypeConstants.ACTION_TYPE_SHOW_WINDOWS.value))
                        val source = (fragment.requireActivity() as ScreenActivity).reportSource()
                        // The windows click is reported with the target "all_window" and no
                        // status.
                        ToolbarClickReport(source, "all_window", statusAfterClick = null).send()
                    }

                    is BackButtonSpec -> {
                        // Back closes the panel only when one is open, and does so before the null
                        // checks below, so the panel still closes even if no key is sent.
                        if (fragment.hasCurrentDestination()) fragment.closePanel()
                        // If the screen id or the current cloud screen is null, the handler
                        // returns without sending keys or analytics.
                        val vmIndex = fragment.viewModel.getMumuScreenId() ?: return
                        val line = fragment.viewModel.getCurrentCloudScreen() ?: return
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        // A key press (true) followed by a release (false) is sent to the same
                        // screen id with 0, and both use the current screen's width.
                        fragment.dispatchToolbarEvent(
                            RomMessageHandler(
                                vmIndex,
                                0,
                                InputKeys.getInputManager().onKeyAction(MuMuSystemKey.BACK, true, line.width)
                            )
                        )
                        fragment.dispatchToolbarEvent(
                            RomMessageHandler(
                                vmIndex,
                                0,
                                InputKeys.getInputManager().onKeyAction(MuMuSystemKey.BACK, false, line.width)
                            )
                        )
                    }

                    is MenuButtonSpec -> {
                        // Menu writes its analytics params before the null checks, so they are
                        // recorded even when the returns below skip the key events.
                        if (fragment.hasCurrentDestination()) fragment.closePanel()
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        val vmIndex = fragment.viewModel.getMumuScreenId() ?: return
                        val line = fragment.viewModel.getCurrentCloudScreen() ?: return
                        // Same press-then-release pair as Back, using the MENU key.
                        fragment.dispatchToolbarEvent(
                            RomMessageHandler(
                                vmIndex,
                                0,
                                InputKeys.getInputManager().onKeyAction(MuMuSystemKey.MENU, true, line.width)
                            )
                        )
                        fragment.dispatchToolbarEvent(
                            RomMessageHandler(
                                vmIndex,
                                0,
                                InputKeys.getInputManager().onKeyAction(MuMuSystemKey.MENU, false, line.width)
                            )
                        )
                    }

                    else -> {
                        // Any other spec only closes the panel and sends no report.
                        fragment.closePanel()
                    }
                }
            }

            1 -> {
                // A payload that is not a ConnectionSaveState throws here.
                val state = payload as ConnectionSaveState
                val message = "peerState, ${state.peerState}"
                Log.i("[" + LogConfig.prefix + "][ScreenToolbarFragment]", message)
                // The toolbar call runs only on kPeerConnected; every other peer state is only
                // logged.
                if (state.peerState == PeerConnectionState.kPeerConnected) {
                    fragment.showToolbar(false)
                }
            }

            2 -> {
                val visible = payload as Boolean
                // The floating position is recalculated only when emulator management is hidden,
                // while the mode is refreshed for both values.
                if (!visible) {
                    Log.d("[${LogConfig.prefix}][ScreenToolbarFragment]", "emulator manage hide")
                    fragment.updateFloatingPosition()
                }
                fragment.updateToolbarMode()
            }

            3 -> {
                // The mode string is logged, but updateToolbarMode receives no argument and reads
                // whatever it needs on its own.
                val mode = payload as String
                LogWriter.write("[", LogConfig.prefix, "][ScreenToolbarFragment]", "control mode $mode")
                fragment.updateToolbarMode()
            }

            4 -> {
                // The Int cast throws for a non-Int payload before the visibility refresh runs.
                val arrowState = payload as Int
                fragment.updateRootVisibility()
            }

            else -> {
                // Every type number other than 0 to 4, including negative ones, ends up here and
                // behaves like type 4.
                val flag = payload as Int
                fragment.updateRootVisibility()
            }
        }
    }
}
