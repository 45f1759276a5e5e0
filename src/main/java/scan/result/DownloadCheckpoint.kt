package scan.result

import com.ixsavo.scan.ui.ScanCodeActivity
import result.ScanResultHandler
import zxingcpp.BarcodeReader

/**
 * The scanner's result handler (kind 1, the only one built): the first code of a frame with
 * non-blank text goes onto the activity's eventFlow, which ScanResultCollector hands to the scan
 * handlers. Runs on the analysis thread; tryEmit never blocks (the flow drops the oldest value).
 */
class DownloadCheckpoint(val activity: ScanCodeActivity, val kind: Int) : ScanResultHandler {
    override fun onScanned(results: List<BarcodeReader.Result>) {
        val text = results.firstNotNullOfOrNull(BarcodeTextExtractor) ?: return
        activity.eventFlow.tryEmit(text)
    }
}
