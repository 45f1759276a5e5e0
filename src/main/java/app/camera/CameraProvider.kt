/*
 * Holds the CameraX process provider future and offers suspending access to it, plus a bind helper
 * that hands back the bound camera as a deferred.
 */
package app.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.lifecycleScope
import com.google.common.util.concurrent.ListenableFuture
import com.ixsavo.scan.ui.ScanCodeActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CameraProvider(context: Context) {
    /**
     * Requested once at construction; every later call on this instance reuses the same future.
     */
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(context)

    /**
     * The async starts at once on Main within the activity's lifecycleScope, so it is cancelled if
     * the activity is destroyed first.
     */
    fun bindToLifecycle(
        lifecycleOwner: ScanCodeActivity,
        selector: CameraSelector,
        vararg useCases: UseCase
    ): Deferred<Camera> = lifecycleOwner.lifecycleScope.async(Dispatchers.Main) {
        BindToLifecycleCoroutine(this@CameraProvider, lifecycleOwner, selector, useCases).run()
    }

    // 在 IO 线程上等待 CameraX 初始化完成
    suspend fun getCameraProvider(): ProcessCameraProvider = withContext(Dispatchers.IO) {
        // get blocks the IO thread until the provider is ready and throws if initialisation
        // failed.
        cameraProviderFuture.get()
    }

}
