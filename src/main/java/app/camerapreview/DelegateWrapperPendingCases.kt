package app.camerapreview

import android.graphics.Rect
import androidx.lifecycle.lifecycleScope
import app.allavio.ObnoDexBootPage as CropFragment
import app.allavio.cropBitmapSuspend
import coil3.request.ImageRequest.Listener as LoadListener
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import kotlinx.coroutines.launch

/**
 * The image-load case of [DelegateWrapper], moved here unchanged. The cloud-PC boot card
 * (app/allavio/ObnoDexBootPage) compiles now but crops its cover through its own imageListener and
 * never passes its DelegateWrapper as an image listener; this case also reads binding.bottomPanel,
 * which the card's AppBarBinding lacks. No code reaches it; coil's default onSuccess (nothing) runs. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal abstract class DelegateWrapperPendingCases : LoadListener {
    var delegate: Any? = null

    override fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val fragment = delegate as CropFragment
        val image = result.image
        // Crop to the strip at the bottom of the image as tall as the panel.
        val rect = Rect(0, result.image.height - fragment.binding.bottomPanel.height, image.width, image.height)
        fragment.lifecycleScope.launch { cropBitmapSuspend(result, rect, fragment) }
    }
}
