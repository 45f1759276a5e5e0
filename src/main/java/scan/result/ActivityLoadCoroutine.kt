/*
 * Starts the scanner once per activity: it unbinds earlier camera use, waits for the preview
 * surface, starts the scanner, then configures the camera. Any failure is logged with its stack
 * trace, shows a warning popup and finishes the activity.
 */
package scan.result

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.camera.ScannerCameraSetup
import app.camera.UnbindAllCoroutine
import com.ixsavo.scan.ui.ScanCodeActivity
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.factory.FactoryLambda
import app.stacktrace.Logger2
import androidx.camera.view.PreviewView as ScanSurface
import app.toast.showWarningPopup
import com.tencent.mars.xlog.Log
import java.io.PrintWriter

suspend fun CoroutineScope.ActivityLoadCoroutine(activity: ScanCodeActivity) {
    // Only the first caller flips the flag and goes on; any later call returns at once while the
    // flag stays true.
    if (!activity.stateFlow.compareAndSet(false, true)) return
    runCatching {
        val cameraProvider = activity.scanner.value
        // CameraX unbinding runs on the main thread, and it finishes before the scanner is bound
        // again.
        withContext(Dispatchers.Main) { UnbindAllCoroutine(cameraProvider).run() }

        // Waits for the preview surface published by the screen state.
        val surface = activity.screenState.stateFlow.filterNotNull().first() as ScanSurface

        val controller = ScannerCameraSetup.startScanner(
            provider = activity.scanner.value,
            activity = activity,
            getPreviewView = { FactoryLambda(9, surface)() as ScanSurface },
            handler = DownloadCheckpoint(activity, 1)
        )

        // Suspends until the controller is ready, then configures the camera from the third part
        // of its result.
        ScannerCameraSetup.configureCamera2(controller.await().third)
    }.onFailure { e ->
        val message = "[" + Logger2.tag + "]"
        Log.e(message, StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString())
        activity.showWarningPopup(2131951727)
        activity.finish()
    }
}
