/*
 * Shows a bitmap in the row's wallpaper view and picks its scale type from the given aspect ratio.
 */
package app.home

import android.graphics.Bitmap
import android.widget.ImageView
import app.ui.binding3.ItemEmulatorBinding
import app.ui3.show

class WallpaperScaleCoroutine(
    private val binding: ItemEmulatorBinding,
    private val bitmap: Bitmap,
    private val aspectRatio: Float
) {
    fun scaleWallpaper() {
        binding.wallpaperIv.show()
        binding.wallpaperIv.setImageBitmap(bitmap)

        // A ratio of 2.0 crops to fill, while 1.5 or exactly 1.778 fits inside. The scale type is
        // only assigned when it differs from the current one.
        if (aspectRatio > 1.778 && binding.wallpaperIv.scaleType != ImageView.ScaleType.CENTER_CROP) {
            binding.wallpaperIv.scaleType = ImageView.ScaleType.CENTER_CROP
        } else if (aspectRatio <= 1.778 && binding.wallpaperIv.scaleType != ImageView.ScaleType.FIT_CENTER) {
            binding.wallpaperIv.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
}
