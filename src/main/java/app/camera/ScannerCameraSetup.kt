/*
 * Builds a back-camera QR scanner and tunes Camera2 focus and exposure for a bound camera.
 * startScanner configures the barcode reader, creates one analysis thread and hands everything to
 * StartScannerCoroutine, returning its preview, analysis and camera as a deferred.
 * configureCamera2 picks an autofocus mode the device supports and applies it together with
 * automatic control and exposure through Camera2 interop.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.ixsavo.scan.ui.ScanCodeActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import result.ScanResultHandler
import zxingcpp.BarcodeReader

object ScannerCameraSetup {
    /**
     * 启动扫描器
     *
     * @param getPreviewView 获取预览视图
     * @param handler 扫码结果处理器
     */
    fun startScanner(
        provider: CameraProvider,
        activity: ScanCodeActivity,
        getPreviewView: () -> PreviewView,
        handler: ScanResultHandler
    ): Deferred<Triple<Preview, ImageAnalysis, Camera>> {
        // Only the three QR variants are decoded; rotated and colour-inverted codes are also
        // tried.
        val scanner = BarcodeReader().apply {
            options.formats = setOf(BarcodeReader.Format.QR_CODE, BarcodeReader.Format.MICRO_QR_CODE, BarcodeReader.Format.RMQR_CODE)
            options.tryRotate = true
            options.tryInvert = true
        }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // This single thread runs the analyzer's frames one at a time; BindAnalysisCoroutine shuts
        // it down on ON_DESTROY.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        // Setup starts at once on Main and is cancelled along with the activity's lifecycleScope.
        return activity.lifecycleScope.async(Dispatchers.Main) {
            StartScannerCoroutine(getPreviewView, provider, activity, cameraSelector, scanner, executor, handler).run()
        }
    }

    @OptIn(ExperimentalCamera2Interop::class)
    fun configureCamera2(camera: Camera) {
        // 1. 选择最优 AF 模式
        val cameraInfo = Camera2CameraInfo.from(camera.cameraInfo)
        // Earlier entries win; continuous modes refocus on their own, which fits the idle AF
        // trigger sent below.
        val preferredAfModes = listOf(
            CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
            CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
            CameraCharacteristics.CONTROL_AF_MODE_AUTO
        )
        // May be null when the device does not report this characteristic.
        val availableAfModes = cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
        // Falls back to the device's first listed mode, then to AUTO: a device listing only AUTO
        // and MACRO gets AUTO, one listing only OFF gets OFF, and an empty list gets AUTO.
        val selectedAfMode = if (availableAfModes != null) {
            preferredAfModes.firstOrNull { it in availableAfModes }
                ?: availableAfModes.firstOrNull() ?: CameraCharacteristics.CONTROL_AF_MODE_AUTO
        } else CameraCharacteristics.CONTROL_AF_MODE_AUTO

        // 2. 设置相机参数
        Camera2CameraControl.from(camera.cameraControl).setCaptureRequestOptions(
            CaptureRequestOptions.Builder()
                // 启用自动模式
                .setCaptureRequestOption(CaptureRequest.CONTROL_MODE, 1)
                // 设置 AF 模式
                .setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, selectedAfMode)
                // 自动曝光
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, 1)
                // AE 预捕获触发置为空闲
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 0)
                // AF 触发置为空闲
                .setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER, 0)
                .build()
        )
    }
}
