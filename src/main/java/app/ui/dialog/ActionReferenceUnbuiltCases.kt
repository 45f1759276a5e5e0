/*
 * Runs one action on the stored receiver, chosen by its kind number, such as finishing an
 * activity, dismissing a dialog, starting or stopping a logger listener, reloading a web view, or
 * showing the notification-permission popup. Each branch casts the receiver to the type that kind
 * expects, so a receiver of another type throws ClassCastException when the reference is invoked.
 * Kind 24 returns a Boolean, while every other kind returns Unit.
 */
package app.ui.dialog

import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import worker.AnalyticsKey
import worker.AnalyticsScreen
import analytics.Analytics
import app.cloud.ControllerState
import app.notification2.NotificationPermissionManager
import app.toolbar.ToastPopup
import app.allavio.DispatchLambda
import app.prompt.NotificationPermissionPrompt
import app.reflect.FunctionReferenceBase
import app.settings.ui.ScanLoginExit
import app.stacktrace.Logger2
import app.ui.callbacks.ViewControlSaveCoroutine
import app.ui4.WebViewState
import com.ixsavo.account.ui.activity.ScanLoginActivity
import com.ixsavo.app.ui.activity.ContactActivity
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import com.ixsavo.widget.dialog.AdaptiveFullScreenDialog
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

/**
 * Cases of [ActionReference] that no code constructs, moved here unchanged out of its `when`; the
 * screens they served pass plain function references. The class keeps the kinds the app builds (0,
 * the full-screen dialog's close, and 17, 18 and 19, the scan-login screen's actions). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class ActionReferenceUnbuiltCases(
    i: Int,
    rcvr: Any?,
    ownerClass: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceBase(i, flags, ownerClass, rcvr, name, signature),
    Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0, 10, 16 to 19, 21 and any number outside the listed ones match no branch, so
        // they do nothing and fall through to the Unit return.
        when (kind) {
            1 -> (receiver as ContactActivity).finish()

            2 -> (receiver as OpenSourceActivity).finish()

            // Kinds 3, 5 and 6 make the same dismissDialog call on a MessageDialog receiver and
            // differ only in their number.
            3 -> (receiver as MessageDialog).dismissDialog()

            // This finishes the activity hosting the fragment, not just the fragment.
            4 -> (receiver as DeviceManageDetailFragment).requireHost().finish()

            5 -> (receiver as MessageDialog).dismissDialog()

            6 -> (receiver as MessageDialog).dismissDialog()

            7 -> {
                // The popup is built fresh on every invoke, so calling this reference twice shows
                // two popups.
                val prompt = receiver as NotificationPermissionPrompt
                val state = ControllerState.CLOUD_PC_IN_QUEUE
                val screen = AnalyticsScreen.`$AppViewScreen`
                val h = Analytics.newParams()
                h.put(AnalyticsKey.data_analysis_version, 1)
                h.put(
                    AnalyticsKey.content_string,
                    (2).toString(),
                )
                val toastPopup = ToastPopup(prompt.host)
                toastPopup.setCancelable(true)
                toastPopup.setMessage(
                    resString(
                        2131952477,
                    ),
                    resString(
                        2131952478,
                    ),
                )
                // Confirm gets both the popup and the prompt, while cancel is bound to the
                // permission manager taken from the prompt's lazy value.
                toastPopup.onConfirm = DispatchLambda(
                    toastPopup,
                    prompt,
                )
                // Cancelling the popup runs kind 8, which records a rejected request on the
                // permission manager.
                toastPopup.onCancel = ActionReference(
                    0,
                    prompt.permissionManagerLazy.value as NotificationPermissionManager,
                    NotificationPermissionManager::class.java,
                    "recordRejectRequest",
                    "recordRejectRequest()V",
                    0,
                    8,
                )
                // Both handlers are assigned before show, so the popup never appears without its
                // confirm and cancel actions.
                toastPopup.show()
            }

            8 -> {
                val manager = receiver as NotificationPermissionManager
                // The cast only checks the receiver type, because the call itself is static.
                NotificationPermissionManager.recordRejectRequest()
            }

            9 -> (receiver as Logger2.Listener).start()

            11 -> (receiver as PelraRixImportDialog).dismissDialog()

            12 -> (receiver as PelraRixPreviewDialog).dismissDialog()

            // Kinds 13 and 14 both stop the listener, and kind 9 starts it.
            13 -> (receiver as Logger2.Listener).stop()

            14 -> (receiver as Logger2.Listener).stop()

            15 -> {
                val fragment = receiver as VKViewControlFragment
                // The save coroutine is launched before navigating up, and nothing here waits for
                // it.
                fragment.launchOnLifecycle(
                    ViewControlSaveCoroutine(
                        fragment,
                        null,
                    )
                )
                // Navigation runs right after the launch, so the save coroutine may still be
                // running after the screen has left.
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            20 -> (receiver as ScanCodeActivity).finish()

            // Kind 22 calls the state's stored reload function, while kind 23 reloads a WebView
            // receiver directly.
            22 -> (receiver as WebViewState).reloadAction.invoke()

            23 -> (receiver as WebView).reload()

            // This is the only branch that returns early, so callers read a real true or false
            // only for kind 24.
            24 -> return (receiver as WebView).canGoBack()

            25 -> (receiver as ObnoDexGamesActivity).finish()

            26 -> (receiver as BridgeWebActivity).finish()

        }
        // Reached by every kind except 24, including unknown kinds, so invoke never throws for an
        // unrecognised kind.
        return Unit
    }
}
