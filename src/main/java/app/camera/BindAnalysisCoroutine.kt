/*
 * Binds image analysis to the activity's lifecycle, attaches the barcode analyzer on the given
 * executor and returns the bound camera; the executor is shut down once the activity is destroyed.
 */
package app.camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ixsavo.scan.ui.ScanCodeActivity
import java.util.concurrent.ExecutorService

class BindAnalysisCoroutine(
    private val provider: CameraProvider,
    private val activity: ScanCodeActivity,
    private val cameraSelector: CameraSelector,
    private val analysis: ImageAnalysis,
    private val executor: ExecutorService,
    private val analyzer: BarcodeAnalyzer
) {
    suspend fun run(): Camera {
        // The bind starts here as a deferred; the analyzer and the destroy observer are set up
        // before it is awaited.
        val camera = provider.bindToLifecycle(activity, cameraSelector, analysis)
        // 页面销毁时关闭分析线程
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) executor.shutdown()
        }
        analysis.setAnalyzer(executor, analyzer) // 注册分析器
        activity.lifecycle.addObserver(observer)
        return camera.await()
    }
}
