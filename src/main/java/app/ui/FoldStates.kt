package app.ui

import com.ixsavo.widget.util.FoldingScreen

/**
 * A horizontal fold: the part above it is [height] px tall (the fold's top edge) and the part
 * below starts [topMargin] px from the top (the fold's bottom edge).
 */
data class FoldedHeightChange(val height: Int, val topMargin: Int) : FoldingScreen() {
    /** The height of the upper part, as some layouts name it. */
    val size: Int get() = height
    val width: Int get() = height
}

/** A vertical fold between [left] and [right] (px from the window's left edge). */
data class FoldedWidthChange(val left: Int, val right: Int) : FoldingScreen()

/** The window is not folded (flat, or the fold hides nothing). */
object NoFoldChange : FoldingScreen() {
    override fun toString(): String = "NoFoldChange"
}
