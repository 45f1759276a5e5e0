package app.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import result.ScanResultHandler
import zxingcpp.BarcodeReader

/**
 * Decodes each camera frame with the scanner and hands any codes found to the handler. kind names
 * the scan the analyzer serves (0: QR codes for the scan page). Every frame is closed afterwards,
 * so CameraX can deliver the next one.
 */
class BarcodeAnalyzer(
    val kind: Int,
    private val handler: ScanResultHandler,
    private val scanner: BarcodeReader
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        image.use {
            val results = scanner.read(it)
            if (results.isNotEmpty()) handler.onScanned(results)
        }
    }
}
