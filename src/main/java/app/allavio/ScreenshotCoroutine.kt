/*
 * Crops a loaded image to the given region, builds a colour Palette from the crop and passes the
 * Palette to a SecondaryGradientCoroutine on the main dispatcher.
 */
package app.allavio

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.palette.graphics.Palette
import coil3.toBitmap
import kotlinx.coroutines.CoroutineScope
import coil3.request.SuccessResult as ScreenshotSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScreenshotCoroutine(
    val source: ScreenshotSource,
    val region: Rect,
    val host: DesktopBootPage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = runCatching {
            val src = source.image.toBitmap()
            // createBitmap throws if the region reaches past the copied bitmap's edges, and
            // runCatching turns that or any conversion failure into null, which silently skips the
            // palette step.
            Bitmap.createBitmap(
                src.copy(Bitmap.Config.ARGB_8888, false),
                region.left,
                region.top,
                region.width(),
                region.height()
            )
        }.getOrNull()

        if (bitmap != null) {
            // Palette generation runs on the calling dispatcher; only the hand-off to the gradient
            // coroutine switches to Main.
            val palette = Palette.Builder(bitmap).generate()
            withContext(Dispatchers.Main, SecondaryGradientCoroutine(host, palette, null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
