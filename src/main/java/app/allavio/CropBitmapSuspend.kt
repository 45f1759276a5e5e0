package app.allavio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import android.graphics.Rect

suspend fun cropBitmapSuspend(srcGbm: G4.r_2, cropRect: Rect, uploader: ObnoDexBootPage) {
    // Any failure while decoding, copying or cropping yields null, so no palette is applied.
    runCatching {
        // The copy is immutable ARGB_8888; the crop rectangle must lie inside it.
        val bitmap = q4.n_2.j(srcGbm.a).copy(Bitmap.Config.ARGB_8888, false)
        return@runCatching Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(),
            cropRect.height())
    }.getOrNull()?.let { bitmap ->
        val gb = U2.q_2(bitmap)
        val palette = gb.a()
        withContext(Dispatchers.Main) { uploader.applyPalette(palette) }
    }
}
