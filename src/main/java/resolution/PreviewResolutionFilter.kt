package resolution

import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionFilter

/**
 * Orders the camera's supported sizes by the given scores, lowest first: the first score decides,
 * later ones break ties. CameraX takes the first size it can use.
 */
class PreviewResolutionFilter(private vararg val rules: (Size) -> Int) : ResolutionFilter {
    override fun filter(supportedSizes: List<Size>, rotationDegrees: Int): List<Size> =
        supportedSizes.sortedWith(compareBy(*rules))
}
