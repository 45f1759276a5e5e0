package app.ui.carousel

import android.view.View
import app.dispatch.ActionRunner
import app.home.ItemViewHolder
import app.resources.ColorResources
import app.viewport.ToStringHelper
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment

// kind selects which of the layout listeners this instance acts as; target is the object it works on
class LayoutChangeHandler(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    /**
     * Kinds 0 and 2 act only on a size change, while kind 1 acts on every layout pass.
     */
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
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
            else -> {
                val context = (target as ItemViewHolder).getBinding().getRoot().getContext()
                val orientation = context.getResources().getConfiguration().orientation
            }
        }
    }
}
