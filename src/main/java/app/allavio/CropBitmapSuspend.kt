/*
 * Crops a loaded image to a rectangle, builds a palette from the crop and hands it to the page on
 * the main thread. Any failure while copying or cropping, such as a rectangle reaching outside the
 * bitmap, skips the palette step without an error.
 */
package app.allavio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.palette.graphics.Palette
import coil3.request.SuccessResult
import coil3.toBitmap

suspend fun cropBitmapSuspend(srcGbm: SuccessResult, cropRect: Rect, uploader: ObnoDexBootPage) {
    runCatching {
        val bitmap = srcGbm.image.toBitmap().copy(Bitmap.Config.ARGB_8888, false)
        return@runCatching Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(),
            cropRect.height())
    }.getOrNull()?.let { bitmap ->
        val gb = Palette.Builder(bitmap)
        val palette = gb.generate()
        withContext(Dispatchers.Main) { uploader.applyPalette(palette) }
    }
}
