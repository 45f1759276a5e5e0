package app.recycler.ui

import android.view.View

/** Shows the popup at its anchor once the anchor is attached and has a window position. */
class AnchoredPopupRunnable(
    private val popup: AnchoredPopup,
    private val anchor: View,
    private val vertPos: PopupEdge,
    private val yOffset: Int,
) : Runnable {
    override fun run() {
        popup.positionAndShow(anchor, vertPos, yOffset)
    }
}
