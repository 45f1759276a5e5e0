package app.ui.carousel

import android.view.View
import app.dispatch.ActionRunner
import app.resources.ColorResources
import app.viewport.ToStringHelper
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment

/**
 * Cases of [LayoutChangeHandler] that no app code constructs, moved here unchanged out of its
 * `when`: kind 0 is the carousel's own size listener (the served material CarouselLayoutManager
 * holds it itself), kind 2 a viewport refresh no screen registers, and kind 1 the toolbar width
 * listener that the toolbar page does not install. The class keeps the kind the app builds (3,
 * from ItemViewHolder). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class LayoutChangeHandlerUnbuiltCases(val kind: Int, val target: Any) {
    fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                val width = right - left
                val height = bottom - top
                // A move with the same size, e.g. left 0→10 and right 100→110, keeps width 100 and
                // posts nothing.
                if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                    // Posted, so the work runs after this callback returns rather than inside the
                    // current layout pass.
                    view.post(ActionRunner(6, layoutManager))
                }
            }
            1 -> {
                val fragment = target as ScreenToolbarFragment
                // The width is stored only while the toolbar is shown, so a hidden toolbar keeps
                // the last stored width.
                if (fragment.getViewModel().toolbarVisible.value) {
                    fragment.getViewModel().toolbarWidth.j(fragment.getBinding().toolbar.width)
                }
            }
            2 -> {
                val helper = target as ToStringHelper
                val width2 = right - left
                val height2 = bottom - top
                // Same size-only check as kind 0.
                if (width2 != oldRight - oldLeft || height2 != oldBottom - oldTop) {
                    helper.refresh()
                    ColorResources.update()
                    helper.getViewPort()
                }
            }
        }
    }
}
