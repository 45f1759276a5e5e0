/*
 * Adapts a bound method reference into a no-argument function whose invoke runs one fixed action
 * picked by kind against the receiver handed to the base class. Kind 0 closes a full-screen
 * dialog. Kinds 17, 18 and 19 each start a ScanLoginExit coroutine on the scan-login activity's
 * lifecycle scope, so that coroutine is tied to that lifecycle. Any other kind does nothing.
 */
package app.ui.dialog

import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import worker.AnalyticsKey
import worker.AnalyticsScreen
import analytics.Analytics
import app.notification2.NotificationPermissionManager
import app.toolbar.ToastPopup
import app.reflect.FunctionReferenceBase
import app.settings.ui.ScanLoginExit
import app.stacktrace.Logger2
import app.ui4.WebViewState
import com.ixsavo.account.ui.activity.ScanLoginActivity
import com.ixsavo.app.ui.activity.ContactActivity
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.widget.dialog.AdaptiveFullScreenDialog
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

/**
 * The receiver must match the kind: an AdaptiveFullScreenDialog for 0 and a ScanLoginActivity for
 * 17 to 19. Otherwise the cast in invoke throws ClassCastException.
 */
class ActionReference(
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
        when (kind) {
            0 -> (receiver as AdaptiveFullScreenDialog).dismissDialog()

            17 -> {
                val activity = receiver as ScanLoginActivity
                // ScanLoginExit gets null as its second argument and is cast to the suspend block
                // type that launch expects.
                activity.lifecycleScope.launch(block = ScanLoginExit( activity, null ) as suspend CoroutineScope.() -> Unit)
            }

            18 -> {
                val activity = receiver as ScanLoginActivity
                activity.lifecycleScope.launch(block = ScanLoginExit(
                        activity,
                        null,
                    ) as suspend CoroutineScope.() -> Unit)
            }

            19 -> {
                val activity = receiver as ScanLoginActivity
                activity.lifecycleScope.launch(block = ScanLoginExit(
                        activity,
                        null,
                    ) as suspend CoroutineScope.() -> Unit)
            }

        }
        // Every kind returns Unit, including kinds with no matching branch.
        return Unit
    }
}
