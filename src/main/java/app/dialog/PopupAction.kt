package app.dialog

import androidx.compose.runtime.MutableState as f0_2
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import app.action.FeatureUtils
import app.action.MetricsBuilder
import app.blocks.StateMachine
import app.config.ConfigHolder
import app.connection.state.InviteReviewButtonConfig
import app.core2.DispatchAdapter
import app.core3.Point2
import app.device.model.RemoteDisplayState
import app.display.ModalActor
import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus
import app.events2.FileTransferEvent
import app.reflect.CancelFlag
import hybrid.HybridConfig as FeedbackSession
import analytics.Analytics
import app.protocol.ControlAction
import account.api.SettingsStore
import app.state.ModelProvider
import app.toast.showToast
import app.toast.toastMessage
import app.core.BaseActivity
import app.ui3.show
import app.dialog.showDialog
import worker.AnalyticsKey
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.feedback.ui.activity.FeedbackActivity
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import j3.z
import androidx.navigation.fragment.NavHostFragment

// Several lambda bodies in one class: [kind] selects the body, the captures are cast per branch.
class PopupAction(
    val capture0: Any?, val capture1: Any?,
    val capture2: Any?, val capture3: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts the captures to the types its creator passed for that kind, so a
     * mismatched kind and capture set throws ClassCastException. Branch 8 yields a Dp, the last
     * branch yields null, and the rest yield Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { // Community popup: dismiss the current dialog, show the next one and report it
            (capture0 as MsgBtnDivideDialog).dismiss()
            val b = capture1 as ModelProvider
            // When the provider holds no config, a default InviteReviewButtonConfig is used.
            val inviteUrl = b.get() as InviteReviewButtonConfig? ?: InviteReviewButtonConfig()
            // The provider is cleared after reading. A later read that finds nothing falls back to
            // the default again.
            b.set(null)
            val connectType = capture3 as UpgradeTarget
            val message = StateMachine(17, inviteUrl, connectType)
            val fragmentManager = capture2 as FragmentManager
            val dialog = MsgBtnDivideDialog()
            message.invoke(dialog)
            showDialog(dialog, fragmentManager, "MsgBtnDivideDialog")
            // This is an exhaustive when over FAST and ADVANCE. A new ControllerMessage value
            // stops compiling here and at the second when below until it gets a branch.
            val connectText = when (connectType) {
                UpgradeTarget.Control -> "remote_connect"
                UpgradeTarget.File -> "file_transfer"
            }
            val store = AppContext.settings() as SettingsStore
            // The count is increased before the report, so the event carries the total including
            // this showing. The first showing reports 1.
            store.invitePopupShowCount = store.invitePopupShowCount + 1

            FileTransferEvent("community_popup", connectText, store.invitePopupShowCount).report()

            val feature = when (connectType) {
                UpgradeTarget.Control -> "remote_connect"
                UpgradeTarget.File -> "file_transfer"
            }
            // This second event is sent for the same showing and tagged "negative".
            FileTransferEvent(18, feature, "negative").report()
            Unit
        }
        1 -> { // Asks for confirmation before leaving when the edited name is not empty
            val shouldShow = (capture2 as f0_2<*>).value as Boolean
            val model = capture1 as z
            // The confirm dialog is used only when the flag is true and the edited name is
            // non-empty. Otherwise model.e() runs immediately.
            if (shouldShow && ((capture3 as f0_2<*>).value as String).isNotEmpty()) {
                MessageDialog.showConfirm((capture0 as DeviceEditNameFragment).childFragmentManager) {
                    model.e()
                }
            } else {
                model.e()
            }
            Unit
        }
        2 -> { // Shuts the emulator down
            val w2 = (capture0 as MessageDialog)
            w2.dismiss()
            val emulator = capture2 as EmulatorInstance
            val fragment = capture1 as ScreenManageEmulatorFragment
            // Shutdown targets the emulator by its vmIndex.
            fragment.sendControl(
                MetricsBuilder(emulator.vmIndex, ControlAction.kMumuControlShutdown)
            )
            val message = w2.getString(2131952577)
            (capture3 as BaseActivity).showToast(message)
            Unit
        }
        3 -> { // Sends the captured control request
            val w3 = (capture0 as MessageDialog)
            w3.dismiss()
            // The analytics call runs before the request is sent.
            Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
            val fragment = capture1 as ScreenManageEmulatorFragment
            fragment.sendControl(capture2 as MetricsBuilder)
            val message = w3.getString(2131951989)
            (capture3 as BaseActivity).showToast(message)
            Unit
        }
        4 -> { // Sends the captured request, then restarts the emulator and leaves the settings
            val w4 = (capture0 as MessageDialog)
            w4.dismiss()
            Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
            val fragment2 = capture1 as MuMuSettingsFragment
            fragment2.sendCommand(capture2 as MetricsBuilder)
            val emulator = capture3 as EmulatorInstance
            // The captured request goes out first and the restart second, both for the same
            // vmIndex.
            fragment2.sendCommand(
                MetricsBuilder(emulator.vmIndex, ControlAction.kMumuControlRestart)
            )
            // The status is set to launching locally right after the restart is sent, without
            // waiting for any reply.
            fragment2.viewModel.updateEmulatorStatus(
                emulator.vmIndex, EmulatorStatus.STATUS_LAUNCHING
            )
            val message = w4.getString(2131951988)
            w4.toastMessage(message)
            (fragment2.requireActivity() as ScreenActivity).navigateToEmulatorList(emulator.vmIndex)
            NavHostFragment.findNavController(w4).popBackStack()
            Unit
        }
        5 -> { // Applies the display setting when supported, otherwise posts a ModalActor
            val params = Analytics.newParams()
            params.put(AnalyticsKey.data_analysis_version, 1)
            params.put(AnalyticsKey.type_bool, true)
            (capture0 as MessageDialog).dismiss()
            val fragment = capture1 as RemoteDisplaySettingsFragment
            // Agents at version 5 or later get the setting applied directly. Older agents get a
            // ModalActor posted instead, and the setting is not applied here.
            if (FeatureUtils.isAtLeastV5(fragment.viewModel.currentDevice().agentVersion())) {
                fragment.applySetting(capture2 as RemoteDisplayState, capture3 as Point2)
            } else {
                ConfigHolder.DEFAULT_CONFIG.post(ModalActor())
            }
            Unit
        }
        6 -> { run { // FeedbackActivity retry: attach the web view once, afterwards reload it
            val cancelled = (capture0 as CancelFlag)
            val activity = capture2 as FeedbackActivity
            // While the flag is set, the web view has not been attached. Attaching clears the
            // flag, so every later call reloads instead.
            if (cancelled.cancelled) {
                val webView: WebView = activity.binding.webView
                (capture1 as DispatchAdapter).attach(
                    webView,
                    (capture3 as FeedbackSession)
                )
                cancelled.cancelled = false
            } else {
                val progressBar: ProgressBar = activity.binding.progressBar
                // The progress bar is shown before the reload starts.
                progressBar.show()

                activity.binding.webView.reload()
            }
        }
            Unit
        }
        else -> null
    }
}
