package app.camerapreview

import android.graphics.Rect
import androidx.lifecycle.lifecycleScope
import app.allavio.ObnoDexBootPage as CropFragment
import app.allavio.cropBitmapSuspend
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import kotlinx.coroutines.launch

/**
 * The image-load case of [DelegateWrapper], moved here unchanged: its only builder is the cloud-PC
 * boot card (app/allavio/ObnoDexBootPage, whose cover image it crops for a palette), which does
 * not compile yet. It goes back into DelegateWrapper once the boot card does; until then coil's
 * default onSuccess (nothing) runs. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal abstract class DelegateWrapperPendingCases {
    var delegate: Any? = null

    override fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val fragment = delegate as CropFragment
        val image = result.image
        // Crop to the strip at the bottom of the image as tall as the panel.
        val rect = Rect(0, result.image.height - fragment.binding.bottomPanel.height, image.width, image.height)
        fragment.lifecycleScope.launch { cropBitmapSuspend(result, rect, fragment) }
    }
}
