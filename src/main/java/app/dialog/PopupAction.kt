/*
 * Picks one of three bodies by kind (0, 2 or 5), and any other kind returns null. Each body first
 * dismisses the dialog held in capture0. Kind 0 moves on to the community popup and bumps a stored
 * show counter. Kind 2 shuts an emulator down and shows a toast. Kind 5 applies a display
 * resolution only when the remote protocol is at least V5. The captures are cast without checks
 * inside each branch, so a wrong capture type throws ClassCastException when invoke runs, not when
 * the object is built.
 */
package app.dialog

import androidx.compose.runtime.MutableState as f0_2
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import app.action.FeatureUtils
import app.action.FeatureUtils.Companion.isAtLeastV5
import app.action.MetricsBuilder
import app.dispatch2.DispatchFunction1 as StateMachine
import app.config.ConfigHolder
import app.connection.state.InviteReviewButtonConfig
import app.core2.DispatchAdapter
import app.core3.Point
import app.device.model.RemoteDisplayState
import events.UnsupportedRemoteVersionEvent as ModalActor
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
import app.core.BaseActivity
import app.ui3.show
import app.dialog.showDialog
import worker.AnalyticsKey
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import androidx.navigation.fragment.NavHostFragment

// Several lambda bodies in one class: [kind] selects the body, the captures are cast per branch.
class PopupAction(
    val capture0: Any?, val capture1: Any?,
    val capture2: Any?, val capture3: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> { // Community popup: dismiss the current dialog, show the next one and report it
            (capture0 as MsgBtnDivideDialog).dismiss()
            val b = capture1 as ModelProvider
            // A null value in the provider falls back to a default config. A value of another type
            // still throws on the cast.
            val inviteUrl = b.get() as InviteReviewButtonConfig? ?: InviteReviewButtonConfig()
            // Clearing the provider consumes the config, so a later invocation falls back to the
            // default.
            b.set(null)
            val connectType = capture3 as UpgradeTarget
            val message = StateMachine(17, inviteUrl, connectType)
            val fragmentManager = capture2 as FragmentManager
            val dialog = MsgBtnDivideDialog()
            message.invoke(dialog)
            showDialog(dialog, fragmentManager, "MsgBtnDivideDialog")
            val connectText = when (connectType) {
                UpgradeTarget.Control -> "remote_connect"
                UpgradeTarget.File -> "file_transfer"
            }
            // The count is kept in the settings store, so it persists beyond this dialog.
            val store = InviteScoreHelper.getSettings() as SettingsStore
            // The increment happens before the event is built, so a stored count of 2 is sent as
            // 3.
            store.invitePopupShowCount = store.invitePopupShowCount + 1

            FileTransferEvent("community_popup", connectText, store.invitePopupShowCount).send()

            val feature = when (connectType) {
                UpgradeTarget.Control -> "remote_connect"
                UpgradeTarget.File -> "file_transfer"
            }
            // This second event for the same feature is sent after the "community_popup" one.
            FileTransferEvent(18, feature, "negative").send()
            Unit
        }
        2 -> { // Shuts the emulator down
            // The dialog is kept in a local because its getString provides the toast text after it
            // has been dismissed.
            val w2 = (capture0 as MessageDialog)
            w2.dismiss()
            val emulator = capture2 as EmulatorInstance
            val fragment = capture1 as ScreenManageEmulatorFragment
            // The shutdown request is tied to this emulator through its vmIndex.
            fragment.navigate(
                MetricsBuilder(emulator.vmIndex, ControlAction.kMumuControlShutdown)
            )
            // The message is looked up through the dialog's resources, not the activity's.
            val message = w2.getString(2131952577)
            (capture3 as BaseActivity).showToast(message)
            Unit
        }
        5 -> { // Applies the display setting when supported, otherwise posts a ModalActor
            val params = Analytics.newParams()
            params.put(AnalyticsKey.data_analysis_version, 1)
            params.put(AnalyticsKey.type_bool, true)
            (capture0 as MessageDialog).dismiss()
            val fragment = capture1 as RemoteDisplaySettingsFragment
            // The protocol version decides the path: V5 or newer applies the resolution in the
            // fragment, anything older posts a ModalActor on the default config.
            if (fragment.viewModel.getRemoteControl().getProtocolVersion().isAtLeastV5()) {
                fragment.applyResolution(capture2 as RemoteDisplayState, capture3 as model.ScreenSize)
            } else {
                ConfigHolder.DEFAULT_CONFIG.post(ModalActor())
            }
            Unit
        }
        else -> null
    }
}
