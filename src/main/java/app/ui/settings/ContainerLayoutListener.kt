/*
 * Sizes a fragment's container panel once the watched view has been laid out, then removes itself
 * so the sizing runs once. In wide mode the panel gets a fixed width on large screens, or a share
 * of the root width with a floor otherwise, and full height. In narrow mode it gets full width and
 * a share of the root height. Both paths give the container the same panel background.
 */
package app.ui.settings

import android.view.View
import android.widget.FrameLayout
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarBaseFragment
import app.util2.dpToPx

class ContainerLayoutListener(
    @JvmField val fragment: ToolbarBaseFragment,
    @JvmField val wide: Boolean
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first because assigning layout params below requests a new layout, which would
        // call this listener again.
        view.removeOnLayoutChangeListener(this)
        val fragment = fragment
        if (fragment.isAdded) {
            if (fragment.isLargeScreen()) {
                fragment.applyLargeScreenLayout()
            }

            if (wide) {
                val binding = fragment.baseBinding()
                val container = binding.container
                val lp = container.layoutParams as FrameLayout.LayoutParams
                if (fragment.isLargeScreen())
                    // On large screens the width is fixed. Otherwise it is 34% of the root width,
                    // raised to the floor when smaller; for example, a 1000 px root gives 340 px
                    // unless the floor converts to more.
                    lp.width = dpToPx(0x154)
                else {
                    lp.width = (binding.root.width * 0.34f).toInt()
                    val d = dpToPx(0x112)
                    if (lp.width < d)
                        lp.width = d}
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT
                container.layoutParams = lp
                binding.container.setBackgroundResource(R.drawable.shape_panel_bg)}
            else {
                val binding = fragment.baseBinding()
                val container = binding.container
                val lp = container.layoutParams as FrameLayout.LayoutParams
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT
                // Large screens get 42% of the root height and others 38%; a 2000 px high root
                // gives 840 or 760 px.
                lp.height = (binding.root.height * (if (fragment.isLargeScreen()) 0.42f else 0.38f)).toInt()
                container.layoutParams = lp
                binding.container.setBackgroundResource(R.drawable.shape_panel_bg)
            }
        }
    }
}
