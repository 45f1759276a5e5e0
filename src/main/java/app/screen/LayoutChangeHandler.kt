/*
 * Runs one-off work after a view's layout, chosen by an integer kind, with target and payload cast
 * to the types that kind expects. Kind 0 publishes a root layout's size to the screen view model.
 * Kind 2 adds grid spacing to a recycler view and then notifies its fragment. Any other kind
 * throws.
 */
package app.screen

import android.view.View
import android.widget.FrameLayout
import app.core3.Point
import com.ixsavo.app.ui.activity.ScreenActivity
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ui.GridSpacingItemDecoration
import app.ui.binding.ToolbarBinding
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import app.util2.dpToPx

/**
 * Generic OnLayoutChangeListener for various screen fragments/components.
 */
class LayoutChangeHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnLayoutChangeListener {

    /**
     * Each kind unregisters itself first, so its work runs on the first layout only. The other kinds
     * are in LayoutChangeHandlerUnbuiltCases.
     */
    override fun onLayoutChange(
        view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int,
    ) {
        when (kind) {
            // ScreenActivity: publish the laid-out surface size
            0 -> {
                // The listener is removed before the casts, so a failing cast still does not rerun
                // on the next layout.
                view.removeOnLayoutChangeListener(this)
                val activity = target as ScreenActivity
                val rootLayout = payload as FrameLayout
                activity.viewModel.publishSurfaceSize(
                    Point(rootLayout.width, rootLayout.height),
                )
            }

            // ObnoDexDeviceDetailFragment: computed grid decoration
            2 -> {
                view.removeOnLayoutChangeListener(this)
                val rv = (target as ToolbarBinding).recyclerView as RecyclerView
                val fragment = payload as ObnoDexDeviceDetailFragment
                // The spacing is the width left after four cards, split over three gaps. For
                // example, width 1000 and cardWidth 220 give (1000 - 880) / 3 = 40, and integer
                // division drops any remainder.
                val value = (rv.width - fragment.cardWidth * 4) / 3
                rv.addItemDecoration(
                    GridSpacingItemDecoration(value, dpToPx(30), 0, dpToPx(10)),
                )
                // Called only after the decoration has been added.
                ObnoDexDeviceDetailFragment.onGridLaidOut(fragment)
            }

            else -> throw IllegalArgumentException("Unknown layout change kind: $kind")
        }
    }
}
