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
import app.core3.Point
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

/**
 * Cases of [PopupAction] that no code constructs (1: DeviceEditNameFragment's leave confirmation,
 * 3 and 4: emulator control requests whose dialogs are built only by kept-out MultiLambda cases,
 * 6: the feedback page retry, built only by a LambdaWrapper case nothing builds);
 * moved here unchanged. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class PopupActionUnbuiltCases(
    val capture0: Any?, val capture1: Any?,
    val capture2: Any?, val capture3: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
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
