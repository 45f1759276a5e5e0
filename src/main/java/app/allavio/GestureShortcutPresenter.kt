/*
 * Controls the gesture shortcut bar. In landscape it lays the bar out as a full-height vertical
 * column, and in portrait it hides it. The bar is shown only while the toolbar is on, the control
 * mode is not "mode_mumu" and the screen is landscape. Touches on the header view go to a
 * TouchDispatcher, which records the first press in pendingDown and calls the handlers held in
 * dragHelper. While that press is held, refreshToolbarVisibility will not hide the bar, and the
 * dispatcher refreshes it again on release.
 */
package app.allavio

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.device2.ScreenViewModel
import app.font.CryptoHolder
import app.screen.ObserverAdapter
import app.stacktrace.Logger2
import app.ui.binding.PageBinding
import app.ui3.invisible
import app.ui3.show
import app.util2.ContextUtil
import app.view.AbstractViewPresenter
import com.tencent.mars.xlog.Log
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d_2
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import app.util2.resDimen

class GestureShortcutPresenter(
    val lifecycleOwner: LifecycleOwner,
    val viewBinding: PageBinding,
    val screenViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    val dragHelper = CryptoHolder(
        this,
        MouseEventHandler(this, 2),
        MouseEventHandler(this, 3)
    )

    /**
     * Copy of the ACTION_DOWN that began the current header press, or null when no press is
     * active; TouchDispatcher sets, clears and recycles it.
     */
    var pendingDown: MotionEvent? = null

    override fun onAttach() {
        super.onAttach()
        (viewBinding.headerView as ConstraintLayout).setOnTouchListener(TouchDispatcher(0, owner = dragHelper.owner, extra = dragHelper))

        // Setup initial button layout
        applyLayoutForOrientation()

        // Show/Hide Toolbar based on control mode etc.
        val vm = screenViewModel
        // Changes to the control mode and to toolbar visibility are each routed to a
        // MouseEventHandler built around this presenter.
        vm.controlMode.observe(lifecycleOwner, ObserverAdapter(17, MouseEventHandler(this@GestureShortcutPresenter, 0)))
        vm.toolbarShown.observe(lifecycleOwner, ObserverAdapter(17, MouseEventHandler(this@GestureShortcutPresenter, 1)))
    }

    fun refreshToolbarVisibility() {
        val vm = screenViewModel
        val m = vm.controlMode.value
        val s = vm.toolbarShown.value

        Log.i("[${Logger2.tagPrefix}][GestureShortcutPresenter]", "control mode: $m, toolbar show: $s")

        // This throws if toolbarShown holds null.
        val toolbarShown = vm.toolbarShown.value!! as Boolean
        val root = viewBinding.root as LinearLayout
        val condition = toolbarShown && vm.controlMode.value != "mode_mumu" &&
                root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (condition) return root.show() // Hiện nếu thỏa tất cả

        // A hide is deferred while a press is held. For example, if the toolbar is switched off
        // mid-press, the bar stays shown until TouchDispatcher clears pendingDown and calls this
        // method again.
        if (pendingDown != null) return

        root.invisible()
    }

    fun applyLayoutForOrientation() {
        val root = viewBinding.root as LinearLayout
        val isLandscape =
            root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            root.show()
            with(root) {
                // Stack the buttons vertically
                orientation = LinearLayout.VERTICAL
                layoutDirection = View.LAYOUT_DIRECTION_LTR

                // Detaching the bottom constraint and pinning the top to the parent lets the
                // MATCH_PARENT height span the whole parent. The width dimen is the same one
                // MouseThumbCallback reserves as its left bound in landscape.
                layoutParams = (layoutParams as d_2).apply {
                    bottomToTop = d_2.UNSET
                    topToTop = d_2.PARENT_ID
                    height = ViewGroup.LayoutParams.MATCH_PARENT // Occupy full parent height

                    // Set a fixed width for the LinearLayout based on device type.
                    width = resDimen(if (ContextUtil.isTablet(context)) 2131166211 else 2131166210)
                }

                // Each child spans the LinearLayout width
                val iterator = root.children.iterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as View
                    // With zero height in a vertical LinearLayout, each child's height comes only
                    // from its layout weight.
                    child.layoutParams = (child.layoutParams as LinearLayout.LayoutParams).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = 0
                    }
                }

                // Show the landscape dividers
                (viewBinding.firstLandDivider as Group).visibility = View.VISIBLE
                (viewBinding.secondLandDivider as Group).visibility = View.VISIBLE
                (viewBinding.thirdLandDivider as Group).visibility = View.VISIBLE
            }
        } else {
            root.invisible()
        }
    }
}
