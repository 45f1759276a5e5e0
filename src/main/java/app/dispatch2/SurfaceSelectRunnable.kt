package app.dispatch2

import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment

/**
 * Posted by PageChangeDispatcher (type 1) after the pager of [fragment] settles on [position]
 * outside MuMu mode: makes that page's stream the current surface, so the next bind of its row
 * moves the shared surface view into it. [kind] is the one case that builds it (1).
 */
class SurfaceSelectRunnable(
    private val position: Int,
    val kind: Int,
    private val fragment: ScreenSurfaceFragment,
) : Runnable {
    override fun run() {
        fragment.adapter.updateCurrentSurface(position)
    }
}
