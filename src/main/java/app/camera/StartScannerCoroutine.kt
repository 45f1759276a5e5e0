/*
 * Builds the scanner's preview and analysis use cases with one shared resolution selector, binds
 * each to the activity's lifecycle and returns both with the camera. The preview bind runs in a
 * deferred that is not awaited, while the analysis bind is awaited, so run suspends until the
 * camera is known.
 */
package app.camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.ixsavo.scan.ui.ScanCodeActivity
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import resolution.PreviewResolutionFilter
import result.ScanResultHandler
import zxingcpp.BarcodeReader

class StartScannerCoroutine(
    private val getPreviewView: () -> PreviewView,
    private val provider: CameraProvider,
    private val activity: ScanCodeActivity,
    private val cameraSelector: CameraSelector,
    private val scanner: BarcodeReader,
    private val executor: ExecutorService,
    private val handler: ScanResultHandler
) {
    suspend fun run(): Triple<Preview, ImageAnalysis, Camera> {
        // 按预览视图筛选分辨率
        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionFilter(
                PreviewResolutionFilter(PreviewSizeRule(getPreviewView, 0), PreviewSizeRule(getPreviewView, 1))
            )
            .build()
        val preview: Preview = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .build()
        // The preview view is fetched here, when run executes, not when the scanner was started.
        preview.setSurfaceProvider(getPreviewView().surfaceProvider) // 设置图像源
        // 启动预览，忽略返回的 Camera 对象
        provider.bindToLifecycle(activity, cameraSelector, preview).start()
        val analysis: ImageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(resolutionSelector)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // 绑定持有 scanner 的扫码分析器
        val analyzer = BarcodeAnalyzer(0, handler, scanner)
        // Awaited at once, so run suspends here until analysis is bound and the camera is known.
        val camera = activity.lifecycleScope.async(Dispatchers.Main) {
            BindAnalysisCoroutine(provider, activity, cameraSelector, analysis, executor, analyzer).run()
        }.await()
        return Triple(preview, analysis, camera) // 包含了扫码分析器的相机
    }
}
