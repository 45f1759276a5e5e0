package app.camera

import android.util.Size
import androidx.camera.view.PreviewView

/**
 * Scores a camera size against the preview view, read when scoring runs: kind 0 by how far its
 * aspect ratio is from the view's (AspectRatioDiff), any other kind by whether it covers the view
 * (SizeComparator, 0 when it does). Camera sizes are landscape, so the view's long side is
 * compared with the width.
 */
class PreviewSizeRule(
    private val getPreviewView: () -> PreviewView,
    private val kind: Int
) : (Size) -> Int {
    override fun invoke(size: Size): Int {
        val view = getPreviewView()
        val longSide = maxOf(view.width, view.height)
        val shortSide = minOf(view.width, view.height)
        // A view not laid out yet has no size to compare with, so every size scores the same.
        if (shortSide <= 0) return 0
        return when (kind) {
            0 -> AspectRatioDiff(longSide.toFloat() / shortSide).invoke(size)
            else -> SizeComparator(Size(longSide, shortSide), 1).invoke(size)
        }
    }
}
