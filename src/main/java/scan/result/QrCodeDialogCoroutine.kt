/*
 * Asks about an unknown code in a message dialog and suspends until a button is pressed. On
 * confirmation it opens the download link, finishes the activity and cancels the calling scope.
 */
package scan.result

import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util2.ContextUtil
import kotlin.coroutines.resume

suspend fun CoroutineScope.QrCodeDialogCoroutine(activity: ScanCodeActivity) {
    val confirmed = suspendCancellableCoroutine<Boolean> { cont ->
        MessageDialog.defaultSpec.showMessageDialogWithResult(activity.supportFragmentManager) { dialog ->
            dialog.setTitleRes(com.ixsavo.app.R.string.scan_unknown_code_title)
            dialog.setMessageRes(com.ixsavo.app.R.string.scan_unknown_code_message)
            // The isActive check stops a later tap, or a tap after cancellation, from resuming the
            // continuation a second time.
            dialog.setPositiveButton(com.ixsavo.app.R.string.scan_unknown_code_download) { if (cont.isActive) cont.resume(true) }
            dialog.setNegativeButton(com.ixsavo.app.R.string.cancel) { if (cont.isActive) cont.resume(false) }
        }
    }
    if (confirmed) {
        ContextUtil.openUrl(activity, "https://downloads.example/d/g/scanapp/c/qrcode")
        activity.finish()
        cancel()
    }
}
