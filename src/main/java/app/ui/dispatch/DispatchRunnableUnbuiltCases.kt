package app.ui.dispatch

import account.api.SettingsStore
import actions.PendingAction
import activity.PendingTask
import activity.ReadyNotifier
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.allavio.ClipboardPresenter
import app.allavio.DialogDismissAction
import app.allavio.FileTransferConnectPresenter
import app.reflect.EmptyCallback
import app.controls.ExpandableKeyView
import app.dispatch3.SwitchFunction0
import app.playback.menu.SeekBarController
import app.toolbar.ToastPopup
import app.transfer.FrameViewHolder
import upgrade.ProviderFactory
import app.util2.ClipboardUtil
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.view.ToolbarFloatingButton
import com.ixsavo.streamer.controller.PeerConnectionState
import keyboard.ControlBinding
import positioning.Coordinates
import app.util2.resString

/**
 * Cases of [DispatchRunnable] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 3, 4, 5, 6, 8, 16, 18, 19, 24, 26, 27, 28, the default (else) branch.
 */
internal class DispatchRunnableUnbuiltCases(val kind: Int, val target: Any) {
    fun run() {
        when (this.kind) {
            3 -> (target as ScreenToolbarFragment).updateFloatingButton()
            4 -> (target as Coordinates).update()
            5 -> (target as PendingAction).invoke()
            6 -> (target as PendingAction).invoke()
            8 -> (target as SwitchFunction0).invoke()
            16 -> {
                val presenter = target as ClipboardPresenter
                val popup = ToastPopup(presenter.anchor)
                popup.setCloseVisible(true)
                popup.setMessage(resString(2131952470), resString(2131952471))
                popup.onDismiss = DialogDismissAction(popup, 0)
                popup.onClickAction = ProviderFactory(7)
                popup.showToast()
                val a2 = presenter.viewModel.obtain() as SettingsStore
                // Records clipboardGoSettingShow as true once the toast is shown.
                a2.clipboardGoSettingShow.setValue(a2, SettingsStore.PROPERTIES[37], true)
            }
            18 -> {
                val button = target as ToolbarFloatingButton
                // Only touchState 1 fades to 0.45 alpha and resets to 0; other states are left as
                // they are.
                if (button.touchState == 1) {
                    button.alpha = 0.45f
                    button.touchState = 0
                }
            }
            19 -> {
                val holder = target as EmptyCallback
                (holder.kind as Function0<*>?)?.invoke()
            }
            // 4 is View.INVISIBLE.
            24 -> {
                val text = ClipboardUtil.readText()
                (target as EditText).setText(if (text != null && !text.isBlank()) text else null)
            }
            26 -> {
                val bt = target as PendingTask
                val runnable = bt.pendingRunnable
                // Runs the pending runnable at most once; it is cleared only after run returns.
                if (runnable != null) {
                    runnable.run()
                    bt.pendingRunnable = null
                }
            }
            27 -> {
                val bt = target as ReadyNotifier
                ReadyNotifier.dispatch(bt)
            }
            28 -> (target as ExpandableKeyView).setExpand(true)
            else -> (target as ControlBinding).container.requestLayout()
        }
    }
}
