/*
 * Waits for the CameraX provider, then unbinds every use case it has bound, on the caller's
 * dispatcher.
 */
package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider

class UnbindAllCoroutine(
    private val provider: CameraProvider,
) {
    suspend fun run() {
        val cameraProvider: ProcessCameraProvider = provider.getCameraProvider()
        cameraProvider.unbindAll()
    }
}
