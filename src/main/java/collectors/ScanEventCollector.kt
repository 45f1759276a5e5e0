package collectors

import app.scan.ScanHandlerRegistry
import app.stacktrace.Logger2
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.scan.ui.ScanCodeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import scan.ScanAction
import scan.ScanHandled
import scan.ScanHandler
import scan.ScanIgnored
import scan.ScanKey
import scan.result.QrCodeDialogCoroutine
import scan.result.ShowPopupCoroutine

/**
 * Collects the scanner's codes (kind 19, the only one built; ScanResultCollector): each [ScanKey]
 * is offered to the scan service's handlers in order until one takes it. Handled closes the
 * scanner (the handler has opened its page), a ScanAction runs its action on the scanner screen, a
 * handler that throws shows the "could not read" popup, and a code no handler takes opens the
 * download-the-app dialog (QrCodeDialogCoroutine) in [scope].
 */
class ScanEventCollector(
    val kind: Int,
    val activity: ScanCodeActivity,
    val scope: CoroutineScope,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val key = value as ScanKey
        val registry = activity.serviceLazy.value as ScanHandlerRegistry
        for (handler in registry.handlers) {
            val result = try {
                (handler as ScanHandler).handleQrCode(activity, key)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.e("ScanEventCollector", "handler failed for a scanned code", e)
                ShowPopupCoroutine(activity, resString(R.string.scan_qrcode_failed_tips))
                return
            }
            when (result) {
                ScanIgnored -> continue
                ScanHandled -> {
                    activity.finish()
                    return
                }
                is ScanAction -> {
                    result.action(activity)
                    return
                }
            }
        }
        scope.QrCodeDialogCoroutine(activity)
    }
}
