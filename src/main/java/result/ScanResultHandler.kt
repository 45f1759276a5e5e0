package result

import zxingcpp.BarcodeReader

/**
 * Receives the codes the camera analyzer decoded from one frame (never an empty list).
 */
fun interface ScanResultHandler {
    fun onScanned(results: List<BarcodeReader.Result>)
}
