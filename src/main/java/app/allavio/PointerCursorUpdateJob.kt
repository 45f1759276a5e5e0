/*
 * Applies a cursor shape to the local pointer view. It decodes the shape's bytes in an async child
 * of the receiving scope and awaits the bitmap, then picks one of three cases. An unset cursor
 * hides the view. A decoded bitmap is scaled from screen pixels by the screen's dpr and the ratio
 * cursorSize / baseCursorSize, with its pivot taken from start over end. Otherwise a non-zero
 * legacyId shows a built-in icon at cursorSize square with a centred pivot. If none of these cases
 * applies, the view keeps its previous image and size.
 */
package app.allavio

import android.graphics.BitmapFactory
import app.action.CursorShape
import app.stacktrace.Logger2
import app.ui3.invisible
import app.ui3.show
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import icons.ColorResources
import app.util2.dpToPx

suspend fun CoroutineScope.updatePointerCursor(cursor: CursorShape, presenter: LocalMousePresenter) {
    val bitmap = async {
        val data = cursor.data
        // A decoding exception gives a null bitmap, which falls through to the legacyId case.
        if (data != null) try {
            val decoded = BitmapFactory.decodeByteArray(data, 0, data.size)
            val message = "onCursorShapeChange, cursor ${cursor.start}"
            Log.d("[${Logger2.processTag}][LocalMousePresenter]", message)
            decoded
        } catch (e: Throwable) {
            null
        }
        else null
    }.await()
    val pointerMouseView = presenter.binding.pointerMouseView
    if (cursor.isUnset()) {
        pointerMouseView.invisible()
    } else if (bitmap != null) {
        pointerMouseView.setImageBitmap(bitmap)
        // A missing screen or dpr becomes 0, which skips resizing and keeps the previous layout
        // size.
        val dpr = presenter.activityViewModel.currentScreen()?.dpr?.toFloat() ?: 0.0f
        val width = bitmap.width
        val height = bitmap.height
        // Scale the cursor bitmap from screen pixels to the view's cursor size
        if (!(dpr <= 0.0f)) {
            val layoutParams = pointerMouseView.layoutParams
            if (layoutParams != null) {
                val cursorSize = pointerMouseView.cursorSize
                val baseCursorSize = pointerMouseView.baseCursorSize
                // Example: a bitmap 64 px wide, dpr 2, cursorSize 48 and baseCursorSize 24 give 64
                // / 2 × 48 / 24 = 64 dp, which is then converted to pixels.
                layoutParams.width = dpToPx(width / dpr * cursorSize / baseCursorSize)
                layoutParams.height = dpToPx(height / dpr * cursorSize / baseCursorSize)
            }
        }
        // start and end must be non-null or the !! throws. Example: start (8, 4) with end (32, 32)
        // sets the pivot at (0.25, 0.125).
        pointerMouseView.setPivotFraction(
            (cursor.start!!.x.toFloat()) / (cursor.end!!.x.toFloat()),
            cursor.start!!.y.toFloat() / (cursor.end!!.y.toFloat())
        )
        pointerMouseView.show()
    } else if (cursor.legacyId != 0L) {
        pointerMouseView.setImageResource(ColorResources.pointerIcon(cursor.legacyId))
        val layoutParams = pointerMouseView.layoutParams
        if (layoutParams != null) {
            val cursorSize = pointerMouseView.cursorSize
            layoutParams.width = dpToPx(cursorSize)
            layoutParams.height = dpToPx(cursorSize)
        }
        // Legacy icons have no hotspot data, so they pivot at their centre.
        pointerMouseView.setPivotFraction(0.5f, 0.5f)
        pointerMouseView.show()
    }
}
