/*
 * Waits for the process camera provider, then binds the given use cases to the activity's
 * lifecycle with the chosen camera and returns that camera.
 */
package app.camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import com.ixsavo.scan.ui.ScanCodeActivity

class BindToLifecycleCoroutine(
    private val provider: CameraProvider,
    private val activity: ScanCodeActivity,
    private val cameraSelector: CameraSelector,
    private val useCases: Array<out UseCase>
) {
    /**
     * Binding runs back on the caller's dispatcher, which is Main when reached through
     * bindToLifecycle.
     */
    suspend fun run(): Camera {
        val cameraProvider: ProcessCameraProvider = provider.getCameraProvider()
        return cameraProvider.bindToLifecycle(activity, cameraSelector, *useCases)
    }

}
